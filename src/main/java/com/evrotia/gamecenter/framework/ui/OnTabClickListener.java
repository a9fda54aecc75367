/*
 * AppGameTabsBar calls onTabClick after it has moved its marker to the tapped tab.
 */
package com.evrotia.gamecenter.framework.ui;

/** A tap on a tab of the tab bar. */
public interface OnTabClickListener {
    void onTabClick(int index);
}
