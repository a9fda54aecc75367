/*
 * The password row of the personal info screen opens the user session's help page rather than a
 * change form of its own.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;

final class AlterPwdClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	AlterPwdClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	/** The account help page tells how a password is changed. */
	@Override
	public void onClick(View v) {
		UserSession.getInstance().openHelpPage(activity);
	}
}
