/*
 * A click handler that calls TabNavigator.resetTabs whichever view was clicked; it keeps the
 * TabManageView it was created with.
 */
package com.evrotia.gamecenter.framework.controller;

import android.view.View;

/**
 * Shows the current page again (TabNavigator.resetTabs).
 */
final class TipsClickListener implements View.OnClickListener {

	final TabManageView view;

	TipsClickListener(TabManageView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		TabNavigator.resetTabs();
	}
}
