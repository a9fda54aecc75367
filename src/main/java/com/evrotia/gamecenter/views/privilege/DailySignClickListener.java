/*
 * Click handler for a PersonalCenterActivity button. When ClickGuard.canClick() allows it, it
 * marks the click and then asks the UserSession singleton for the daily sign, passing the
 * activity's awaitAnswer() result.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.util.ClickGuard;

final class DailySignClickListener implements android.view.View.OnClickListener {

	final PersonalCenterActivity activity;

	DailySignClickListener(final PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (ClickGuard.canClick()) {
			// The click is marked before the request is sent, so the guard is already updated even
			// if the request call throws.
			ClickGuard.markClicked();
			UserSession.getInstance()
					.requestDailySign(this.activity.awaitAnswer());
		}

	}
}
