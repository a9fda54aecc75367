/*
 * Binds a GamePageListener to CommonGameListActivity by returning its handler, so page replies
 * reach CommonGameListHandler.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;

/** One page of a module's games, for CommonGameListActivity. */
final class CommonGameListRequestListener extends GamePageListener {
	final CommonGameListActivity activity;

	CommonGameListRequestListener(CommonGameListActivity activity, int pageNum) {
		super(pageNum);
		this.activity = activity;
	}

	@Override
	final Handler handler() {
		// Read from the activity on each reply rather than stored when the listener is built.
		return activity.handler;
	}
}
