/*
 * Posts a non-empty related-apps list as message 10901 with the count i in arg1, which the handler
 * compares with the list size; null, empty and failure results post nothing.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

import java.util.List;

final class RelatedAppsListener implements ExchangeListener {
	final AppDetailedActivity activity;

	RelatedAppsListener(AppDetailedActivity appdetailedactivity) {
		activity = appdetailedactivity;
	}

	public final void onResult(Object obj, int i) {
		List list = (List) obj;
		if (list != null && list.size() > 0)
			activity.handler.obtainMessage(10901, i, 0, list).sendToTarget();
	}

	public final void onFailure() {
	}
}
