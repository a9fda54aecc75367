/*
 * Receives a loaded recommendation page with its index and the total page count, or a failure.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.callbacks.FailureListener;

import java.util.List;

public interface RecommendListCallback extends FailureListener {
    public void onListLoaded(int currentPageIndex, int totalPages, List items);
}
