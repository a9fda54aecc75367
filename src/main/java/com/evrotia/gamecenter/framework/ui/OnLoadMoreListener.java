/*
 * PageListView calls onLoadMore when scrolling stops at the end of the list and no loading footer
 * is showing.
 */
package com.evrotia.gamecenter.framework.ui;

/** Asked by a PageListView for the next page once its last row is reached. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
