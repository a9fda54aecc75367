/*
 * Shows the G-coin log screen: a two-tab bar above a ScrollerViewGroup whose screens hold one
 * GCoinLogTabView each, type 0 in llCharge and type 1 in llConsume. A tab tap goes through
 * TabSwitchListener to select the tab and move the scroller. A page change reaches
 * notifyPageChanged, which updates the bar and currentTab and loads the consume list when its
 * screen appears. onResume loads the current tab once. Most ScrollHost callbacks are empty, and
 * the back layout finishes the activity.
 */
package com.evrotia.gamecenter.views.privilege.glog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.ui.AppGameTabsBar;
import com.evrotia.gamecenter.framework.ui.scroller.GalleryScroller;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollHost;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollerViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GCoinLogActivity extends Activity implements
		View.OnClickListener, ScrollHost {

	private LinearLayout backButton;
	ScrollerViewGroup scroller;
	AppGameTabsBar tabsBar;
	private GCoinLogTabView chargeView;
	private GCoinLogTabView consumeView;
	/**
	 * 0 means the charge screen and 1 the consume screen; only notifyPageChanged changes it.
	 */
	private int currentTab = 0;

	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.g_coin_log_layout);
		this.backButton = (LinearLayout) findViewById(R.id.layout_back);
		backButton.setOnClickListener(this);

		tabsBar = (AppGameTabsBar) findViewById(R.id.tabsbar);
		// The titles are built here and again for the screen count, so the bar and the scroller
		// both get 2 entries.
		tabsBar.setTabs(getTabTitles());
		tabsBar.selectTab(0);
		tabsBar.setOnTabClickListener(new TabSwitchListener(this));
		
		scroller = (ScrollerViewGroup) findViewById(R.id.scroller);
		scroller.setScreenCount(getTabTitles().size());
		scroller.setScrollHost(this);
		
		LinearLayout llCharge = (LinearLayout) findViewById(R.id.llCharge);
		LinearLayout llConsume = (LinearLayout) findViewById(R.id.llConsume);
		// The second argument becomes the tab type sent with every log request made by that view.
		chargeView = new GCoinLogTabView(this, 0);
		consumeView = new GCoinLogTabView(this, 1);
		// One params object fills the parent in both directions and is shared by both tab views.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		chargeView.setLayoutParams(params);
		consumeView.setLayoutParams(params);
		llCharge.addView(chargeView);
		llConsume.addView(consumeView);
	}

	private List getTabTitles() {
		List ret = new ArrayList();
		ret.add(getResources().getString(R.string.g_charge));
		ret.add(getResources().getString(R.string.g_comsume));
		return ret;
	}

	@Override
	public void onClick(final View view) {
		if (view == backButton) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the current tab is loaded. loadOnce makes each later resume do nothing for a view
		// that has already started loading.
		if (currentTab == 0) {
			chargeView.loadOnce();
		} else if (currentTab == 1) {
			consumeView.loadOnce();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * getScroller returns null, and the other ScrollHost callbacks below do nothing.
	 */
	@Override
	public final GalleryScroller getScroller() {
		return null;
	}

	@Override
	public final void setScroller(GalleryScroller galleryScroller) {
		
	}

	@Override
	public final void onScrollStopped() {
		
	}

	@Override
	public final void onScrollBegin() {
		
	}

	@Override
	public final void onAnimationStart() {
		
	}

	@Override
	public final void onScrollChanged(int currentScreen,
			int currentX) {
		
	}

	@Override
	public final void notifyPageChanged(int screenIndex, int preScreenIndex) {
		if (tabsBar != null) {
			tabsBar.selectTab(screenIndex);
		}
		// Screen 0 only records the tab, because onResume already loaded the charge list while
		// currentTab was 0. An index other than 0 or 1 leaves currentTab unchanged.
		if (screenIndex == 0) {
			currentTab = 0;
		} else if (screenIndex == 1) {
			currentTab = 1;
			consumeView.loadOnce();
		}
	}

	@Override
	public final void notifyPageSelected(int screenIndex) {
		
	}

	/**
	 * The scroll offsets are always reported as 0, and scrollBy and invalidate do nothing.
	 */
	@Override
	public int getScrollX() {
		return 0;
	}

	@Override
	public int getScrollY() {
		return 0;
	}

	@Override
	public void scrollBy(int currentX, int incrementX) {
		
	}

	@Override
	public void invalidate() {
		
	}

}
