/*
 * Single-method callback; whoever holds it decides when onRefresh is called.
 */
package com.evrotia.gamecenter.views;

/** A game list's owner, asked to load the list's first page again. */
public interface RefreshCallback {
	void onRefresh();
}
