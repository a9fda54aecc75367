/*
 * Adapts GameListCallback to SearchCallback for one page request. Every outcome clears the loading
 * flag in the shared SearchPageState before handing on, so the flag is already off when the search
 * callback runs.
 */
package com.evrotia.gamecenter.views.search;

import com.evrotia.gamecenter.model.AppSearchPage;

import java.util.List;

/**
 * Receives one search page (URL 3): records the page reached and the page count in the state,
 * ends its loading and hands the page on. A failed request counts as no network.
 */
final class PageLoadCallback implements GameListCallback {
	final SearchPageState pageState;
	final SearchCallback callback;

	PageLoadCallback(SearchPageState pageState, SearchCallback callback) {
		this.pageState = pageState;
		this.callback = callback;
	}

	@Override
	public void onPageLoaded(AppSearchPage page) {
		// Only a full page updates the paging numbers; a plain app list leaves them unchanged and
		// is passed on as null.
		pageState.currentPage = page.pageId;
		pageState.pageCount = page.pages;
		pageState.setLoading(false);
		callback.onResult(page);
	}

	@Override
	public void onSearchResult(List apps) {
		pageState.setLoading(false);
		callback.onResult(null);
	}

	@Override
	public void onFailure() {
		pageState.setLoading(false);
		callback.onNoNetwork();
	}
}
