/*
 * Handles a click on the back control by asking TabNavigator to select a tab.
 */
package com.evrotia.gamecenter.framework.controller;

import android.view.View;

final class BackClickListener implements View.OnClickListener{

	final TabManageView view;
	BackClickListener(TabManageView view){
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		TabNavigator.selectTab();
	}

}
