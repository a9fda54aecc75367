/*
 * Links the category screen's top tabs to its pager, using the tapped tab's index directly as the
 * pager position.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.views.TopTabListener;

/** A tapped category tab shows its page. */
final class CategoryTabPreloadListener implements TopTabListener {
	final GameCategoryChildListActivity activity;

	CategoryTabPreloadListener(GameCategoryChildListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(int index) {
		activity.viewPager.setCurrentItem(index);
	}
}
