/*
 * Routes the reply to the single most-played request to TopPlayGameActivity's handler. The page
 * type is fixed at 1.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;

/** The most-played games (one page), for TopPlayGameActivity. */
final class TopPlayGameResponseListener extends GamePageListener {
	final TopPlayGameActivity activity;

	TopPlayGameResponseListener(TopPlayGameActivity activity) {
		super(1);
		this.activity = activity;
	}

	@Override
	final Handler handler() {
		return activity.handler;
	}
}
