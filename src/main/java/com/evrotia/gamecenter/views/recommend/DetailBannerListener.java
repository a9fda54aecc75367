/*
 * Passes a banner AppDetail to the activity handler as message 10903 only when it holds at least
 * one data packet; null results, empty packet lists and failures post no message.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.callbacks.ExchangeListener;
import com.evrotia.gamecenter.model.AppDetail;

final class DetailBannerListener implements ExchangeListener {
	final AppDetailedActivity activity;

	DetailBannerListener(AppDetailedActivity appdetailedactivity) {
		activity = appdetailedactivity;
	}

	public final void onResult(Object obj, int i) {
		AppDetail appdetail = (AppDetail) obj;
		if (appdetail != null && appdetail.dataPackets != null
				&& appdetail.dataPackets.size() > 0)
			activity.handler.obtainMessage(10903, appdetail).sendToTarget();
	}

	public final void onFailure() {
	}
}
