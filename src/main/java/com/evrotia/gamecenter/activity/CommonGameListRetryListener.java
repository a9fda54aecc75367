/*
 * Keeps the number of the page that failed, so a retry asks for that page rather than always page
 * 1.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

/** Loads the page that failed again, the loading tip shown meanwhile. */
final class CommonGameListRetryListener implements View.OnClickListener {
	final CommonGameListActivity activity;
	final int pageNum;

	CommonGameListRetryListener(CommonGameListActivity activity, int pageNum) {
		this.activity = activity;
		this.pageNum = pageNum;
	}

	@Override
	public final void onClick(View v) {
		// Runs first, so the error view gives way before the request starts.
		activity.gameListView.showTips();
		CommonGameListActivity.loadGamePage(activity, pageNum);
	}
}
