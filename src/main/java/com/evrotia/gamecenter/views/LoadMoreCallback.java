/*
 * Implemented by the list's owner; FooterLoadMoreAdapter calls onLoadMore when the footer loads.
 */
package com.evrotia.gamecenter.views;

/** A game list's owner, asked to load the list's next page. */
public interface LoadMoreCallback {
	void onLoadMore();
}
