/*
 * Hides the soft keyboard on any touch of the history list and returns false, so the list still
 * scrolls and handles item clicks.
 */
package com.evrotia.gamecenter.views.search;

import android.view.MotionEvent;
import android.view.View;

final class SearchHistoryTouchListener implements View.OnTouchListener {
	SearchHistoryTouchListener(AppsManagementSearchView searchView) {
		super();
		this.searchView = searchView;
	}

	final AppsManagementSearchView searchView;

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		searchView.toggleSoftInput(false);
		return false; //返回true时,handle整个事件,返回false时,不handle该事件,
		//下次的事件还会被传递到该侦听器
	}
	
}
