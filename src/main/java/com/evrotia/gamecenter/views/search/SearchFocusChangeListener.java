/*
 * Clears and hides the history list when the search box loses focus; gaining focus changes
 * nothing.
 */
package com.evrotia.gamecenter.views.search;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
	SearchFocusChangeListener(AppsManagementSearchView searchView) {
		super();
		this.searchView = searchView;
	}

	final AppsManagementSearchView searchView;

	/* (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// With the adapter empty, the next text change sees a count of zero and re-queries
			// history.
			searchView.historyAdapter.replaceItems(null);
			searchView.historyListView.setVisibility(View.GONE);
		}
	}
}
