/*
 * Handles the Back key by walking the page history in PageCache. With more than one entry it
 * either resets a running load or pops and redisplays the top page. With exactly one entry it may
 * leave the category page. With an empty history it posts message 1 to the tab view's handler.
 */
package com.evrotia.gamecenter.framework.controller;

import com.evrotia.gamecenter.framework.ui.BackKeyCallback;
import com.evrotia.gamecenter.main.MainActivity;

final class BackKeyListener implements BackKeyCallback {
	
	final GameCenterTabView tabView;	
	
	BackKeyListener(GameCenterTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public final void onBackKey() {
		if (PageCache.historySize() > 1) {
			if (TabNavigator.isLoading()) {
				TabNavigator.resetTabs();
			} else {
				TabNavigator.refreshTab();
				if (tabView.getCurrentContainer() != null) {
					tabView.getCurrentContainer().reserved();
				}
			}
		} else if (PageCache.historySize() == 1) {
			if (TabNavigator.isLoading()) {
				TabNavigator.resetTabs();
			} else {
				PageData page = PageCache.peekHistory();
				// A single remaining page with a nonzero categoryId is popped and the main
				// activity is sent 13036. A page with a zero id gets the same handler message as
				// an empty history.
				if (page != null && page.categoryId != 0) {
					PageCache.popTop();
					MainActivity.sendMessage(13036, 1, null);
				} else {
					tabView.handler.obtainMessage(1).sendToTarget();
				}
			}
		} else {
			tabView.handler.obtainMessage(1).sendToTarget();
		}
	}

}
