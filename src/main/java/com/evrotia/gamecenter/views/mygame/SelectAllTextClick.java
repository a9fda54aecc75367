/*
 * Tapping the select-all text runs the same toggle as the icon, so both controls act alike.
 */
package com.evrotia.gamecenter.views.mygame;

import android.view.View;

final class SelectAllTextClick implements View.OnClickListener {
	final GameCircleOrderActivity activity;

	SelectAllTextClick(GameCircleOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GameCircleOrderActivity.toggleSelectAll(activity);
	}
}
