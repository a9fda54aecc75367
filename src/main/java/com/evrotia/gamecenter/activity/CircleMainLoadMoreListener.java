/*
 * Load-more callback for the main circle list. The activity's static loadNextPage does the work,
 * and the paging state is kept in the activity.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.framework.ui.LoadMoreListener;

final class CircleMainLoadMoreListener implements LoadMoreListener {
	final GameCircleMainActivity activity;

	CircleMainLoadMoreListener(GameCircleMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		GameCircleMainActivity.loadNextPage(activity);
	}
}
