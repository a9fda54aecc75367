/*
 * On a tab tap, selects that tab on the activity's bar and moves its ScrollerViewGroup to the
 * screen with the same index, so the bar and the pages show the same tab.
 */
package com.evrotia.gamecenter.views.privilege.glog;

import com.evrotia.gamecenter.framework.ui.OnTabClickListener;

final class TabSwitchListener implements OnTabClickListener {
	final GCoinLogActivity activity;

	TabSwitchListener(GCoinLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabClick(final int index) {
		this.activity.tabsBar.selectTab(index);
		this.activity.scroller.gotoScreen(index);
	}
}
