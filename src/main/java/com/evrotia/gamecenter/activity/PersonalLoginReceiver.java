/*
 * One receiver class serves two screens. The constructor used decides which field is set, and
 * onReceive branches on whether circleActivity is non-null.
 */
package com.evrotia.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.account.UserSession;

/**
 * A login (or a switch of account) seen by the circle screen reloads its first page and the
 * ordered circles; seen by the personal info screen it asks for fresh info when the screen shows
 * again.
 */
final class PersonalLoginReceiver extends BroadcastReceiver {
	private GameCircleMainActivity circleActivity;
	private PersonalInfoActivity infoActivity;

	PersonalLoginReceiver(GameCircleMainActivity activity) {
		this.circleActivity = activity;
	}

	PersonalLoginReceiver(PersonalInfoActivity activity) {
		this.infoActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// For the circle screen, the first page and the ordered circles are requested at once; the
		// ordered circles come back through OrderCircleCallback as message 3.
		if (circleActivity != null) {
			GameCircleMainActivity.reload(circleActivity, 0);
			CircleRequestManager.getInstance().requestOrderCircles(UserSession.getInstance().getUserId(),
					new OrderCircleCallback(circleActivity));
		} else {
			// The info screen only sets its flag here; the receiver makes no request for it.
			PersonalInfoActivity.markRefreshOnResume(infoActivity);
		}
	}
}
