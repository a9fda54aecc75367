/*
 * Tapping the select-all icon runs the activity's select-all toggle, the same step as tapping its
 * text label.
 */
package com.evrotia.gamecenter.views.mygame;

import android.view.View;

final class SelectAllIconClick implements View.OnClickListener {
	final GameCircleOrderActivity activity;

	SelectAllIconClick(GameCircleOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GameCircleOrderActivity.toggleSelectAll(activity);
	}
}
