/*
 * AdPageClickListener implements it to forward taps to the ad view's listener.
 */
package com.evrotia.gamecenter.views;

/** A tap on the current page of an AdViewPager. */
public interface OnPageClickListener {
    void onPageClick();
}
