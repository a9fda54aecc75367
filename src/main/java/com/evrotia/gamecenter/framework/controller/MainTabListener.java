/*
 * Forwards the main tab action to the hosting MainActivity's controller, asking it to go home; any
 * other context is ignored.
 */
package com.evrotia.gamecenter.framework.controller;

import com.evrotia.gamecenter.framework.ui.TabActionListener;
import com.evrotia.gamecenter.main.MainActivity;

final class MainTabListener implements TabActionListener{

	final TabManageView view;
	MainTabListener(TabManageView view){
		this.view = view;
	}
	
	@Override
	public final void onTabAction() {
		if(view.context != null && view.context instanceof MainActivity){
			((MainActivity)view.context).getController().goHome();
		}

	}

}
