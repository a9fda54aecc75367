/*
 * Turns the introduction exchange into handler messages: a non-null IntroductionData is posted as
 * 10902, while a null result and a failure both post 109021, so the handler shows the error state
 * and marks info as not loaded in either case.
 */
package com.evrotia.gamecenter.views.recommend;

import com.evrotia.gamecenter.callbacks.ExchangeListener;
import com.evrotia.gamecenter.model.IntroductionData;

final class DetailInfoListener implements ExchangeListener {
	final AppDetailedActivity activity;

	DetailInfoListener(AppDetailedActivity appdetailedactivity) {
		activity = appdetailedactivity;
	}

	public final void onResult(Object obj, int i) {
		IntroductionData introductiondata = (IntroductionData) obj;
		if (introductiondata != null)
			activity.handler.obtainMessage(10902, introductiondata).sendToTarget();
		else
			activity.handler.obtainMessage(109021).sendToTarget();
	}

	public final void onFailure() {
		activity.handler.obtainMessage(109021).sendToTarget();
	}
}
