/*
 * Refresh callback for the category screen. It reloads from page 1, and the tab's stored page is
 * reset to 1 only after the handler accepts and shows that page.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.bean.data.GameCategory;
import com.evrotia.gamecenter.views.RefreshCallback;

/** A pulled header loads the shown category's first page again. */
final class CategoryGameListNotifyClickListener implements RefreshCallback {
	final GameCategoryChildListActivity activity;

	CategoryGameListNotifyClickListener(GameCategoryChildListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		int tab = activity.viewPager.getCurrentItem();
		activity.loadGames(((GameCategory) activity.categories.get(tab)).id, tab, 1);
	}
}
