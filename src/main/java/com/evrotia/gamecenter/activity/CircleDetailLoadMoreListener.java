/*
 * Load-more callback for a circle's detail list. It asks for the page after currentPage with type
 * 2, which the handler treats as a load-more.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.framework.ui.LoadMoreListener;

final class CircleDetailLoadMoreListener implements LoadMoreListener {
	final GameCircleDetailActivity activity;

	CircleDetailLoadMoreListener(GameCircleDetailActivity activity) {
		this.activity = activity;
	}

	/** One page at a time: a request still running is not asked again. */
	@Override
	public void onLoadMore() {
		if (!activity.loading) {
			activity.loading = true;
			activity.loadPage(activity.currentPage + 1, 2);
		}
	}
}
