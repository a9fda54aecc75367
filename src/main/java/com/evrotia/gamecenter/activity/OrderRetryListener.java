/*
 * Shows the progress tip first, then calls reload with 0, the same call made after a login.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class OrderRetryListener implements View.OnClickListener {
	final GameCircleMainActivity activity;

	OrderRetryListener(GameCircleMainActivity activity) {
		this.activity = activity;
	}

	/** Loads the orders tab's first page again. */
	@Override
	public void onClick(View v) {
		activity.tipsView.showProgress();
		GameCircleMainActivity.reload(activity, 0);
	}
}
