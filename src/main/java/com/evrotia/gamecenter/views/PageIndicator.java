/*
 * Builds a row of dots, one per banner, and marks the dot of the shown page. setup must run first:
 * it stores the count and the outer listener, rebuilds the dots, takes over the pager's
 * page-change listener and marks the current item at once. After that, onPageSelected marks the
 * dots again on each page change and forwards every selection to the stored listener.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;

/** One dot a banner; the dot of the shown banner is marked. */
final class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    final AdView adView;
    private int count;
    private ViewPager.OnPageChangeListener listener;

    PageIndicator(AdView adView, Context context) {
        super(context);
        this.adView = adView;
    }

    void setup(int count, ViewPager pager, ViewPager.OnPageChangeListener listener) {
        this.count = count;
        this.listener = listener;
        removeAllViews();
        // Each dot is size pixels square with half a size of margin on each side, so dots stand
        // one size apart; size 8 gives 8 + 4 + 4 = 16 px per dot.
        int size = getResources().getDimensionPixelSize(R.dimen.ad_indicator_size);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // This replaces whatever listener the pager had, which is why the outer listener is kept
        // and called from onPageSelected.
        pager.setOnPageChangeListener(this);
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < count; i++) {
            // position % count maps a pager position past the banner count onto a dot: count 3 and
            // position 7 give dot 1. With count 0 the loop never runs, so the modulo never divides
            // by zero.
            getChildAt(i).setBackgroundResource(i == position % count
                    ? R.drawable.user_guide_indicator_selected : R.drawable.user_guide_indicator_normal);
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
