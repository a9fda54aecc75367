/*
 * Shows progress in the tip, then asks again for the current user's circles; the reply goes to
 * CircleListResponseListener.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.request.CircleRequestManager;

final class SelectCircleRetryListener implements View.OnClickListener {
	final SelectCircleActivity activity;

	SelectCircleRetryListener(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipsView.showProgress();
		CircleRequestManager.getInstance().requestCircles(UserSession.getInstance().getUserId(),
				new CircleListResponseListener(activity));
	}
}
