/*
 * Requests the next page of the ranking the pager currently shows, once that list's footer asks
 * for more.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.bean.model.TopCategory;
import com.evrotia.gamecenter.views.LoadMoreCallback;

/** The shown ranking's footer loads its next page. */
final class TopGameActionListener implements LoadMoreCallback {
	final TopGameListActivity activity;

	TopGameActionListener(TopGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		int index = activity.viewPager.getCurrentItem();
		// pageTypes holds, per tab index, the page to request next; the tab's TopCategory.games is
		// the category id the request takes.
		activity.requestGameList(((TopCategory) activity.categories.get(index)).games, index,
				activity.pageTypes.get(index));
	}
}
