/*
 * One no-argument method; what the refresh loads is left to the implementer.
 */
package com.evrotia.gamecenter.views;

/** Told by a CustomListView when its pulled header is released to refresh. */
public interface RefreshListener {
	void onRefresh();
}
