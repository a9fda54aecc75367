/*
 * Shows the circle list on message 1 through showCircles. On message 2 it swaps in the error tip,
 * whose retry asks for the circles again.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class SelectCircleHandler extends Handler {
	final SelectCircleActivity activity;

	SelectCircleHandler(SelectCircleActivity activity) {
		this.activity = activity;
	}

	/** 1 the circles to choose from (obj), 2 a failed request: the tip offers a retry. */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			SelectCircleActivity.showCircles(activity, (List) msg.obj);
		} else if (msg.what == 2) {
			activity.tipsView.showError(null, new SelectCircleRetryListener(activity));
		}
	}
}
