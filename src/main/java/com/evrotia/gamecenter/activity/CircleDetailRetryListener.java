/*
 * The detail screen's retry tip shows progress, then asks for page 1 again as a first load, type
 * 0.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class CircleDetailRetryListener implements View.OnClickListener {
	final GameCircleDetailActivity activity;

	CircleDetailRetryListener(GameCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipsView.showProgress();
		activity.loadPage(1, 0);
	}
}
