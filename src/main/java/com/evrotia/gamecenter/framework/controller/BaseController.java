/*
 * Base for controllers that run an action by id and report its outcome to one ResultListener.
 * execute calls the subclass's process and reports null if it returns normally, or the thrown
 * exception if it fails. The value process returns is discarded.
 */
package com.evrotia.gamecenter.framework.controller;

import android.content.Context;

public abstract class BaseController {
	
	protected Context context;
	
	protected ResultListener listener;
	
	protected boolean paused = false;
	
	public BaseController(final Context context, final ResultListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * With a null listener every notification is silently skipped.
	 */
	protected final void notifyListener(final int actionId, final Object result) {
		 if (listener != null) {
			 listener.onResult(actionId, result);
		 }
	}
	
	public final void execute(final int actionId, final Object arg) {
		try {
			process(actionId, arg);
			notifyListener(actionId, null);
		} catch (Exception e) {
			notifyListener(actionId, e);
		}
	}
	
	protected abstract Object process(int actionId, Object arg);
	
}
