/*
 * Posts a non-empty evaluation list to the activity handler as message 10905, with the count i in
 * arg1, which the handler compares with the list size; other results and failures send nothing.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

import java.util.List;

final class DetailEvaluationListener implements ExchangeListener {
	final AppDetailedActivity activity;

	DetailEvaluationListener(AppDetailedActivity appdetailedactivity) {
		activity = appdetailedactivity;
	}

	public final void onResult(Object obj, int i) {
		List list = (List) obj;
		if (list != null && list.size() > 0)
			activity.handler.obtainMessage(10905, i, 0, list).sendToTarget();
	}

	public final void onFailure() {
	}
}
