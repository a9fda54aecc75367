/*
 * Pager adapter for the category screen, serving the list views the activity built in advance, one
 * per category, by pager position.
 */
package com.evrotia.gamecenter.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** One page per category: the category's game list. */
final class CategoryPagerAdapter extends PagerAdapter {
	final GameCategoryChildListActivity activity;

	CategoryPagerAdapter(GameCategoryChildListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.listViews.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Views are reused and never created here. destroyItem only detaches them, so a tab's list
		// keeps its rows when the tab is shown again.
		View view = (View) activity.listViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view itself.
		return view == object;
	}
}
