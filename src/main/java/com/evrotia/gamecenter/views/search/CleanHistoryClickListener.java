/*
 * Handles the clear-all footer: it deletes every stored keyword through SearchHistoryStore, then
 * resets the search view's history adapter, footer and list by reaching into fields of
 * AppsManagementSearchView directly.
 */
package com.evrotia.gamecenter.views.search;

import android.view.View;

/**
 * 清空全部记录: deletes the stored history and empties and hides the history list.
 */
final class CleanHistoryClickListener implements View.OnClickListener {
	final AppsManagementSearchView searchView;

	CleanHistoryClickListener(AppsManagementSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		SearchHistoryStore.clearHistory(searchView.getContext());
		searchView.historyAdapter.replaceItems(null);
		searchView.cleanHistoryView.hideView();
		searchView.historyListView.setVisibility(View.GONE);
	}
}
