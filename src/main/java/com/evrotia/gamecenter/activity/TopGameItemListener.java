/*
 * Reloads the ranking the pager currently shows, starting again from its first page.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.bean.model.TopCategory;
import com.evrotia.gamecenter.views.RefreshCallback;

/** A pulled header loads the shown ranking's first page again. */
final class TopGameItemListener implements RefreshCallback {
	final TopGameListActivity activity;

	TopGameItemListener(TopGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		int index = activity.viewPager.getCurrentItem();
		// Page 1 is passed instead of the tab's pageTypes entry, so the list starts over rather
		// than continuing.
		activity.requestGameList(((TopCategory) activity.categories.get(index)).games, index, 1);
	}
}
