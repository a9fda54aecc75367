/*
 * Moves the ranking pager to the tapped tab's index. That index is shared with categories,
 * pageTypes and listContainers.
 */
package com.evrotia.gamecenter.activity;

/** A tapped ranking tab shows its page. */
final class TopTabListener implements com.evrotia.gamecenter.views.TopTabListener {
	final TopGameListActivity activity;

	TopTabListener(TopGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(int index) {
		activity.viewPager.setCurrentItem(index);
	}
}
