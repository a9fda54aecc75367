/*
 * Draws one filled bar, one tab wide, whose left edge follows the pager's position plus its scroll
 * fraction. Nothing draws until setViewPager is called. That call makes this view the pager's page
 * listener, so other code hears of page changes only through setPageChangeListener.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.gau.go.game2324.R;

/**
 * The bar under a TopTabView's tabs: it stands under the shown page's tab and follows the pager's
 * scroll. It listens to the pager and passes the page changes on.
 */
public class TopTabIndicatorView extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint();
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int position;
	private float offset;

	public TopTabIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.top_tab_text_sel_color));
	}

	public final void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		// Starts from the current item so the first draw is right before any scroll event arrives.
		position = viewPager.getCurrentItem();
		invalidate();
	}

	public final void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		// With no pager, no adapter or no pages nothing is drawn, which also keeps the width
		// division below from dividing by zero.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		float width = (float) getWidth() / adapter.getCount();
		// A 300 px view with 3 pages gives a 100 px bar; position 1 with offset 0.5 puts it from
		// 150 to 250.
		float left = (position + offset) * width;
		canvas.drawRect(left, 0, left + width, getHeight(), paint);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		this.position = position;
		this.offset = offset;
		invalidate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		this.position = position;
		// A selection clears the scroll fraction, so the bar snaps fully under the chosen tab.
		this.offset = 0;
		invalidate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
