/*
 * Receives keyword suggestions requested while the user types and posts them to the view's UI
 * thread as a SearchResultRunnable. The keyword is kept so the runnable can drop stale answers.
 * Null pages and failures are ignored.
 */
package com.evrotia.gamecenter.views.search;

import com.evrotia.gamecenter.model.AppSearchPage;

import java.util.List;

final class SearchRequestListener implements GameListCallback {
	SearchRequestListener(AppsManagementSearchView searchView, String keyword) {
		super();
		this.searchView = searchView;
		this.keyword = keyword;
	}

	final AppsManagementSearchView searchView;
	final String keyword;

	@Override
	public final void onPageLoaded(AppSearchPage response) {
		if (response != null) {
			searchView.post(new SearchResultRunnable(this,response));
		}
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSearchResult(List apps) {
	}
}
