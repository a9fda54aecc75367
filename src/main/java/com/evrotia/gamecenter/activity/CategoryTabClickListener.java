/*
 * Pager listener for the category screen that loads a category's games only the first time its
 * page is selected.
 */
package com.evrotia.gamecenter.activity;

import android.support.v4.view.ViewPager;

import com.evrotia.gamecenter.bean.data.GameCategory;

/** A category's page, shown for the first time, loads its first page of games. */
final class CategoryTabClickListener implements ViewPager.OnPageChangeListener {
	final GameCategoryChildListActivity activity;

	CategoryTabClickListener(GameCategoryChildListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// loadedFlags becomes true only after a page has been shown, so a tab whose first load
		// failed loads again the next time it is selected.
		if (!activity.loadedFlags.get(position)) {
			activity.loadGames(((GameCategory) activity.categories.get(position)).id, position, 1);
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
