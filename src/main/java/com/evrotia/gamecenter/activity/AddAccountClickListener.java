/*
 * Opens the login dialog from the account switch screen, with a listener that reads the account
 * list again once a login or registration succeeds.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.views.LoginDialog;

final class AddAccountClickListener implements View.OnClickListener {
	final ToggleAccountActivity activity;

	AddAccountClickListener(ToggleAccountActivity activity) {
		this.activity = activity;
	}

	/** Signs another account in (or registers one); the list is read again after it. */
	@Override
	public void onClick(View v) {
		new LoginDialog(activity, new AddAccountLoginListener(activity)).show();
	}
}
