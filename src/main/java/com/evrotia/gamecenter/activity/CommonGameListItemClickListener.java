/*
 * Loads pageNum + 1 whenever the list asks for more; the handler's page check drops a reply that
 * arrives twice.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.views.LoadMoreCallback;

/** The list's footer loads the page after the last one shown. */
final class CommonGameListItemClickListener implements LoadMoreCallback {
	final CommonGameListActivity activity;

	CommonGameListItemClickListener(CommonGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		CommonGameListActivity.loadGamePage(activity, activity.pageNum + 1);
	}
}
