/*
 * The back button of a circle's detail screen closes that screen.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class CircleDetailBackListener implements View.OnClickListener {
	final GameCircleDetailActivity activity;

	CircleDetailBackListener(GameCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
