/*
 * Sits between a ViewPager and the screen's page listener and passes every callback through
 * unchanged. On a selection it updates the tab view first, so the tab already matches the page
 * when the listener hears of it.
 */
package com.evrotia.gamecenter.views;

import android.support.v4.view.ViewPager;

/** Marks the tab of the shown page and passes the page changes on to the screen's listener. */
final class TabPageChangeForwarder implements ViewPager.OnPageChangeListener {
	final TopTabView tabView;
	final ViewPager.OnPageChangeListener listener;

	TabPageChangeForwarder(TopTabView tabView, ViewPager.OnPageChangeListener listener) {
		this.tabView = tabView;
		this.listener = listener;
	}

	@Override
	public final void onPageSelected(int position) {
		TopTabView.selectTab(tabView, position);
		// The outer listener is optional; with none, only the tab is updated.
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
