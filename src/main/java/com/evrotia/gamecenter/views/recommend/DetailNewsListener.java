/*
 * Posts a non-empty news list to the activity handler as message 10904 with the count i in arg1;
 * null or empty results and failures post nothing.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

import java.util.List;

final class DetailNewsListener implements ExchangeListener {
	final AppDetailedActivity activity;

	DetailNewsListener(AppDetailedActivity appdetailedactivity) {
		activity = appdetailedactivity;
	}

	public final void onResult(Object obj, int i) {
		List list = (List) obj;
		if (list != null && list.size() > 0)
			activity.handler.obtainMessage(10904, i, 0, list).sendToTarget();
	}

	public final void onFailure() {
	}
}
