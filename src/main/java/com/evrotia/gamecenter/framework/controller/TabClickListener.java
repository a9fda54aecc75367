/*
 * Tab-bar click handler. It always moves the scroller to the clicked page. It sends message 13038
 * with that item's LayoutNode type only when the page data holds more than one item and the
 * clicked slot exists and is non-null.
 */
package com.evrotia.gamecenter.framework.controller;

import com.evrotia.gamecenter.framework.ui.OnTabClickListener;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.model.LayoutNode;

/**
 * 点击标签时切换到对应的子页面并上报
 */
final class TabClickListener implements OnTabClickListener {

	private final TabManageView view;

	TabClickListener(TabManageView view) {
		this.view = view;
	}

	@Override
	public final void onTabClick(int index) {
		view.scroller.gotoScreen(index);
		if (view.tabData != null && view.tabData.items != null
				&& view.tabData.items.size() > 1) {
			if (view.tabData.items.size() > index
					&& view.tabData.items.get(index) != null) {
				view.getContext();
				MainActivity
						.sendMessage(13038,
								((LayoutNode) view.tabData.items.get(index)).type,
								null);
			}
		}
	}
}
