/*
 * AdPageClickListener calls onScroll with the pager's current item when a banner is tapped.
 */
package com.evrotia.gamecenter.views;

/** Told which page of a banner carousel was tapped; the position may exceed the page count. */
public interface OnPageScrollListener {
    void onScroll(int position);
}
