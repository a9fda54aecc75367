/*
 * Pull-to-refresh callback for the main circle list. Its argument to reload is the interact type,
 * the same value a retry passes on.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.views.RefreshListener;

final class CircleMainRefreshListener implements RefreshListener {
	final GameCircleMainActivity activity;

	CircleMainRefreshListener(GameCircleMainActivity activity) {
		this.activity = activity;
	}

	/** A pull reloads the shown tab's first page as a refresh (1). */
	@Override
	public void onRefresh() {
		GameCircleMainActivity.reload(activity, 1);
	}
}
