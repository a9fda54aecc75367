/*
 * Writes the list's first visible row into the container's selectedPosition on every scroll
 * callback and ignores scroll-state changes.
 */
package com.evrotia.gamecenter.views.recommend;

import android.widget.AbsListView;

/** Remembers the first row shown, so the page comes back to it when shown again. */
final class CategoriesScrollListener implements AbsListView.OnScrollListener {
    final CategoriesListContainer container;

    CategoriesScrollListener(CategoriesListContainer container) {
        this.container = container;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll keeps firing while the list moves, so the stored value is always the latest
        // first row.
        container.selectedPosition = firstVisibleItem;
    }
}
