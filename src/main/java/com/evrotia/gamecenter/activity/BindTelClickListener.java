/*
 * The bind-phone row of the personal info screen opens the same user session help page as the
 * password row.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;

final class BindTelClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	BindTelClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	/** The account help page tells how a phone is bound. */
	@Override
	public void onClick(View v) {
		UserSession.getInstance().openHelpPage(activity);
	}
}
