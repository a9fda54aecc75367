/*
 * Listener for search requests: one method receives a plain app list and one a search page, while
 * failures arrive through FailureListener.
 */
package com.evrotia.gamecenter.views.search;

import com.evrotia.gamecenter.callbacks.FailureListener;
import com.evrotia.gamecenter.model.AppSearchPage;

import java.util.List;

/**
 * Receives search replies: a page of results (URL 2/3), or a failure.
 */
public interface GameListCallback extends FailureListener {
    void onSearchResult(List apps);

    void onPageLoaded(AppSearchPage page);
}
