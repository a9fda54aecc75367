/*
 * Keeps the tab indicator and the tab content on the same page by moving both to the index of the
 * tab just chosen.
 */
package com.evrotia.gamecenter.downloadmanager;

import com.evrotia.gamecenter.framework.ui.ITabChangedListener;

/**
 * tab选中时候监听器
 *
 */
final class TabSelectListener implements ITabChangedListener {

	final DownloadManagerActivity activity;

	TabSelectListener(final DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(int tabIndex) {
		activity.tabIndicator.setCurrentTab(tabIndex);
		activity.tabContent.setCurrentTab(tabIndex);
	}

}
