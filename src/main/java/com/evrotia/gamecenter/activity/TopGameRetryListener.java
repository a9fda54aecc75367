/*
 * Repeats a failed ranking request with the same category id, tab index and page.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.views.CommonGameListContainerView;

/** Asks a failed ranking request again, its loading tip shown meanwhile. */
final class TopGameRetryListener implements View.OnClickListener {
	final TopGameListActivity activity;
	final TopGameListResponseListener failed;

	TopGameRetryListener(TopGameListActivity activity, TopGameListResponseListener failed) {
		this.activity = activity;
		this.failed = failed;
	}

	@Override
	public final void onClick(View v) {
		// Missing categories means the first request failed and the screen-wide tip is showing.
		// Otherwise only that tab's container shows its loading tip.
		if (activity.categories == null) {
			activity.tipsView.showProgress();
		} else {
			((CommonGameListContainerView) activity.listContainers.get(failed.index)).showTips();
		}
		activity.requestGameList(failed.categoryId, failed.index, failed.page);
	}
}
