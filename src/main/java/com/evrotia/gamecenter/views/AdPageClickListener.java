/*
 * Bridges the pager's tap callback to the ad view's scroll listener.
 */
package com.evrotia.gamecenter.views;

/** Passes a tap on the banner to the ad view's listener with the pager's position. */
final class AdPageClickListener implements OnPageClickListener {
    final AdView adView;

    AdPageClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onPageClick() {
        if (adView.listener != null) {
            // The raw pager position is passed, so with 3 banners pager page 7 reports 7, not 1.
            adView.listener.onScroll(adView.viewPager.getCurrentItem());
        }
    }
}
