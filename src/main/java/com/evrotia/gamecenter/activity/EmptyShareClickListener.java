/*
 * Starts writing a post from the empty-list tip, passing the activity's circleOrders to
 * startCommitShare.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class EmptyShareClickListener implements View.OnClickListener {
	final GameCircleMainActivity activity;

	EmptyShareClickListener(GameCircleMainActivity activity) {
		this.activity = activity;
	}

	/** The empty list's tip leads to writing a post. */
	@Override
	public void onClick(View v) {
		GameCircleMainActivity.startCommitShare(activity, activity.circleOrders);
	}
}
