/*
 * Forwards a non-empty list result from an exchange to the head's handler as message 10901; null
 * or empty results and failures post nothing.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

import java.util.List;

final class AppDetailHeadListener implements ExchangeListener {
	final AppDetailHead head;

	AppDetailHeadListener(AppDetailHead appdetailhead) {
		head = appdetailhead;
	}

	public final void onResult(Object obj, int i) {
		List list = (List) obj;
		if (list != null && list.size() > 0)
			head.handler.obtainMessage(10901, list).sendToTarget();
	}

	public final void onFailure() {
	}
}
