/*
 * Click handler for a PersonalCenterActivity button. When ClickGuard.canClick() allows it, it
 * marks the click and then asks the UserSession singleton for an exchange, passing the activity's
 * awaitAnswer() result.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.util.ClickGuard;

final class ExchangeClickListener implements android.view.View.OnClickListener {
	final PersonalCenterActivity activity;

	ExchangeClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (ClickGuard.canClick()) {
			// The click is marked before the request, so the guard changes even when the request
			// call fails.
			ClickGuard.markClicked();
			UserSession.getInstance().requestExchange(this.activity.awaitAnswer());
		}

	}
}
