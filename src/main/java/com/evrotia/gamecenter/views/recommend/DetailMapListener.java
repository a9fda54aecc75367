/*
 * Posts a non-empty map result to the activity handler as message 10906, which fills the user
 * view; null or empty maps and failures post nothing.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

import java.util.Map;

final class DetailMapListener implements ExchangeListener {
	final AppDetailedActivity activity;

	DetailMapListener(AppDetailedActivity appdetailedactivity) {
		activity = appdetailedactivity;
	}

	public final void onResult(Object obj, int i) {
		Map map = (Map) obj;
		if (map != null && map.size() > 0)
			activity.handler.obtainMessage(10906, map).sendToTarget();
	}

	public final void onFailure() {
	}
}
