/*
 * Load-more callback for the category screen; it asks for the next page of whichever tab the pager
 * currently shows.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.bean.data.GameCategory;
import com.evrotia.gamecenter.views.LoadMoreCallback;

/** The shown category's footer loads the page after its last one. */
final class CategoryGameListItemClickListener implements LoadMoreCallback {
	final GameCategoryChildListActivity activity;

	CategoryGameListItemClickListener(GameCategoryChildListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		int tab = activity.viewPager.getCurrentItem();
		// Example: if page 2 was the last page shown on tab 1, this asks for page 3 of tab 1's
		// category.
		activity.loadGames(((GameCategory) activity.categories.get(tab)).id, tab, activity.pageStates.get(tab) + 1);
	}
}
