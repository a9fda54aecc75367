/*
 * Shows four swipeable guide pages in a ScrollerViewGroup with a dot indicator, and an action area
 * that appears only on the last page. Each page is the same layout inflated four times, then bound
 * to its own drawable and the matching entry of a string array. The activity acts as the pager's
 * ScrollHost, but only notifyPageChanged does anything: it moves the 1-based indicator and toggles
 * the action area. Both the action click and the back key open MainActivity and finish, guarded by
 * the shared finished flag.
 */
package com.evrotia.gamecenter.views.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.ui.scroller.GalleryScroller;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollHost;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollerViewGroup;
import com.evrotia.gamecenter.main.MainActivity;

/**新手引导主界面*/
public class UserGuideActivity extends Activity implements ScrollHost {
	private ScrollerViewGroup	pager;
	private UserGuideIndicatorView indicator;
	private LinearLayout			actionLayout;
	private String[]			guideTexts;
	/**
	 * Must equal the number of pages added below and the indicator's fixed dot count of four.
	 */
	private final int			pageCount	= 4;
	private LinearLayout.LayoutParams	pageParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_guide);
		pager = (ScrollerViewGroup) findViewById(R.id.container);
		indicator = (UserGuideIndicatorView) findViewById(R.id.indicator);
		actionLayout = (LinearLayout) findViewById(R.id.llAction);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflating with a null parent drops the layout's root params, which is why pageParams is
		// passed to addView.
		UserGuidePageOne viewPage1 = (UserGuidePageOne) inflater.inflate(R.layout.user_guide_page_one, null);
		UserGuidePageOne viewPage2 = (UserGuidePageOne) inflater.inflate(R.layout.user_guide_page_one, null);
		UserGuidePageOne viewPage3 = (UserGuidePageOne) inflater.inflate(R.layout.user_guide_page_one, null);
		UserGuidePageOne viewPage4 = (UserGuidePageOne) inflater.inflate(R.layout.user_guide_page_one, null);

		// The array needs at least four entries, or the binds below throw
		// ArrayIndexOutOfBoundsException.
		guideTexts = getResources().getStringArray(R.array.user_guide_info);
		viewPage1.bindPage(R.drawable.user_guide_page1, guideTexts[0]);
		viewPage2.bindPage(R.drawable.user_guide_page2, guideTexts[1]);
		viewPage3.bindPage(R.drawable.user_guide_page3, guideTexts[2]);
		viewPage4.bindPage(R.drawable.user_guide_page4, guideTexts[3]);

		pager.setScrollHost(this);
		pager.initScroller();
		pager.setScreenCount(pageCount);
		pager.addView(viewPage1, pageParams);
		pager.addView(viewPage2, pageParams);
		pager.addView(viewPage3, pageParams);
		pager.addView(viewPage4, pageParams);

		// Must run before setSelectedIndex, which draws dotCount dots; without it, no dots are
		// drawn.
		indicator.resetDotCount();
		// The indicator is 1-based, so 1 marks the first page.
		indicator.setSelectedIndex(1);
		actionLayout.setOnClickListener(new GuideClickListener(this));
	}

	@Override
	public void scrollBy(int x, int y) {

	}

	@Override
	public int getScrollX() {
		return 0;
	}

	@Override
	public int getScrollY() {
		return 0;
	}

	@Override
	public void invalidate() {

	}

	@Override
	public GalleryScroller getScroller() {
		return null;
	}

	@Override
	public void notifyPageSelected(int page) {

	}

	@Override
	public void notifyPageChanged(int current, int start) {
		// current is 0-based. Page 3 gives index 4, which equals pageCount and shows the action
		// area. INVISIBLE keeps the area's layout space, so the page does not shift.
		indicator.setSelectedIndex(current + 1);
		if (current + 1 == pageCount) {
			actionLayout.setVisibility(LinearLayout.VISIBLE);
		} else {
			actionLayout.setVisibility(LinearLayout.INVISIBLE);
		}
	}

	@Override
	public void setScroller(GalleryScroller glidscroller) {

	}

	@Override
	public void onScrollChanged(int l, int t) {
	}

	@Override
	public void onScrollBegin() {

	}

	@Override
	public void onScrollStopped() {
	}

	@Override
	public void onAnimationStart() {
	}

	/**
	 * Package-private so GuideClickListener can read and set it.
	 */
	boolean	finished	= false;

	@Override
	public void onBackPressed() {
		// Replaces the default back handling without calling super. The flag stops a second
		// MainActivity launch if back and the action click both arrive before the activity goes.
		if (!finished) {
			startActivity(new Intent(UserGuideActivity.this, MainActivity.class));
			this.finish();
			finished = true;
		}
	}
}
