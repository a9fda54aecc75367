/*
 * Treats the keyboard's search action as a tap on the search button and consumes it. Other editor
 * actions return false so the default handling applies.
 */
package com.evrotia.gamecenter.views.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	SearchEditorActionListener(AppsManagementSearchView searchView) {
		super();
		this.searchView = searchView;
	}

	final AppsManagementSearchView searchView;

	/* (non-Javadoc)
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
	 */
	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchView.onClick(searchView.searchButton);
			return true;
		}
		return false;
	}
}
