/*
 * Retry action for the main circle screen, holding the interact type of the load to repeat.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class CircleMainRetryListener implements View.OnClickListener {
	final GameCircleMainActivity activity;
	final int interactType;

	CircleMainRetryListener(GameCircleMainActivity activity, int interactType) {
		this.activity = activity;
		this.interactType = interactType;
	}

	/** Tries the first page again with the same interact type. */
	@Override
	public void onClick(View v) {
		// The list is made visible again, in case the failure hid it, while the tips view shows
		// progress.
		activity.listView.setVisibility(View.VISIBLE);
		activity.tipsView.showProgress();
		GameCircleMainActivity.reload(activity, interactType);
	}
}
