/*
 * Page change listener that records the selected page in the ad view's currentPosition; scroll
 * progress and state changes are ignored.
 */
package com.evrotia.gamecenter.views;

import android.support.v4.view.ViewPager;

/** Keeps the ad view's position in step with the pager. */
final class IndicatorListener implements ViewPager.OnPageChangeListener {
    final AdView adView;

    IndicatorListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onPageSelected(int position) {
        // This is the raw pager position, which runs past the banner count when pages repeat.
        adView.currentPosition = position;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
