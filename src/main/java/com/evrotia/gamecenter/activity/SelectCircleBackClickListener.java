/*
 * The title's back button just finishes the circle picker, with no result set here.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class SelectCircleBackClickListener implements View.OnClickListener {
	final SelectCircleActivity activity;

	SelectCircleBackClickListener(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
