/*
 * Hides the history list and the soft keyboard when the result list is touched, returning false so
 * the result list still scrolls and handles clicks.
 */
package com.evrotia.gamecenter.views.search;

import android.view.MotionEvent;
import android.view.View;

final class SearchListTouchListener implements View.OnTouchListener {
	SearchListTouchListener(AppsManagementSearchView searchView) {
		super();
		this.searchView = searchView;
	}

	final AppsManagementSearchView searchView;

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		searchView.historyListView.setVisibility(View.GONE);
		searchView.toggleSoftInput(false);
		return false; //返回true时,handle整个事件,返回false时,不handle该事件,
		//下次的事件还会被传递到该侦听器
	}
}
