/*
 * Runs at most one list load at a time. Action 1001 cancels any previous LoadTask and starts a new
 * one from the typeId, pageId and startIndex in a Bundle argument. Action 1002 cancels the current
 * task.
 */
package com.evrotia.gamecenter.framework.controller;

import android.content.Context;
import android.os.Bundle;

public final class ListLoadController extends BaseController {

	private LoadTask loadTask;
		
	public ListLoadController(final Context context, final ResultListener listener) {
		super(context, listener);
	}
	
	@Override
	protected final Object process(final int actionId, final Object arg) {
		if (actionId == 1001) {
			if (loadTask != null) {				
				loadTask.cancel();
			}
			// A non-Bundle argument throws ClassCastException here, which execute passes to the
			// listener as the result.
			final Bundle bundle = (Bundle)arg;
			final int typeId = bundle.getInt("typeId");
			final int pageId = bundle.getInt("pageId");
			final int startIndex = bundle.getInt("startIndex");
			loadTask = new LoadTask(this, typeId, pageId, startIndex);
			// run executes on the calling thread; its request reports back through LoadCallback as
			// action 1003.
			loadTask.run();
		} else if (actionId == 1002) {
			if (loadTask != null) {
				loadTask.cancel();
			}
		}
		return null;
	}

}
