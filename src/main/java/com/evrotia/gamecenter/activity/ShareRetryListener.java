/*
 * Shows the progress tip and calls reload with 0, the same call OrderRetryListener makes.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class ShareRetryListener implements View.OnClickListener {
	final GameCircleMainActivity activity;

	ShareRetryListener(GameCircleMainActivity activity) {
		this.activity = activity;
	}

	/** Loads the shares tab's first page again. */
	@Override
	public void onClick(View v) {
		activity.tipsView.showProgress();
		GameCircleMainActivity.reload(activity, 0);
	}
}
