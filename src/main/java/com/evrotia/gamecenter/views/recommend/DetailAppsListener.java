/*
 * Relays the apps exchange to the activity handler: any result, even null or empty, becomes
 * message 10907 with the count i in arg1, and a failure becomes 109071.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

import java.util.List;

final class DetailAppsListener implements ExchangeListener {
	final AppDetailedActivity activity;

	DetailAppsListener(AppDetailedActivity appdetailedactivity) {
		activity = appdetailedactivity;
	}

	public final void onResult(Object obj, int i) {
		List list = (List) obj;
		activity.handler.obtainMessage(10907, i, 0, list).sendToTarget();
	}

	public final void onFailure() {
		activity.handler.obtainMessage(109071).sendToTarget();
	}
}
