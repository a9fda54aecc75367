/*
 * One callback per tap, carrying the tapped tab's index.
 */
package com.evrotia.gamecenter.views;

/** Told by a TopTabView which tab was tapped. */
public interface TopTabListener {
	void onTabSelected(int index);
}
