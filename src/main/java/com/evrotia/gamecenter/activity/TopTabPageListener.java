/*
 * Reacts only when the ranking pager selects a page; the scroll callbacks are left empty.
 */
package com.evrotia.gamecenter.activity;

import android.support.v4.view.ViewPager;

import com.evrotia.gamecenter.bean.model.TopCategory;

/** A ranking's page, shown for the first time, loads its first page of games. */
final class TopTabPageListener implements ViewPager.OnPageChangeListener {
	final TopGameListActivity activity;

	TopTabPageListener(TopGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// selectedMap marks tabs whose page was already shown. A tab never loaded requests the
		// page that pageTypes records for it, so a revisited tab keeps its list without a new
		// request.
		if (!activity.selectedMap.get(position)) {
			activity.requestGameList(((TopCategory) activity.categories.get(position)).games, position,
					activity.pageTypes.get(position));
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
