/*
 * A pull on the circle detail list reloads page 1 with type 1, which the handler treats as a
 * refresh.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.views.RefreshListener;

final class CircleDetailRefreshListener implements RefreshListener {
	final GameCircleDetailActivity activity;

	CircleDetailRefreshListener(GameCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPage(1, 1);
	}
}
