/*
 * Ends the current user's session through UserSession and closes the account screen in the same
 * click.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;

final class LogoutClickListener implements View.OnClickListener {
	final ToggleAccountActivity activity;

	LogoutClickListener(ToggleAccountActivity activity) {
		this.activity = activity;
	}

	/** Signs the current account out of the session and closes the screen. */
	@Override
	public void onClick(View v) {
		UserSession.getInstance().logout();
		activity.finish();
	}
}
