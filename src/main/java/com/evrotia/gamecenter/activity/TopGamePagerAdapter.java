/*
 * Feeds the ranking pager the list containers the activity already holds, one per tab. Pages are
 * only added to and removed from the pager here, never created.
 */
package com.evrotia.gamecenter.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** One page per ranking: its game list. */
final class TopGamePagerAdapter extends PagerAdapter {
	final TopGameListActivity activity;

	TopGamePagerAdapter(TopGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.listContainers.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = (View) activity.listContainers.get(position);
		// The same container object is reused on every instantiation, so destroyItem must detach
		// it before it can be added again.
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Pages are the views themselves, so identity comparison is enough.
		return view == object;
	}
}
