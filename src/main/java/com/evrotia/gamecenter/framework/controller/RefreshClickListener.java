/*
 * On click, restarts loading through StartupHelper.refresh, passing the tab view's context.
 */
package com.evrotia.gamecenter.framework.controller;

import android.view.View;

import com.evrotia.gamecenter.framework.startup.StartupHelper;

final class RefreshClickListener implements View.OnClickListener{

	final TabManageView view;
	RefreshClickListener(TabManageView view){
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		StartupHelper.refresh(view.context);
	}

}
