/*
 * Forwards each click to UserSession.openHelpPage with the LoginView's context, with no click
 * guard or login check.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;

final class LoginHelpClickListener implements View.OnClickListener {

	final LoginView loginView;

	LoginHelpClickListener(final LoginView view) {
		this.loginView = view;
	}

	@Override
	public final void onClick(View view) {
		UserSession.getInstance().openHelpPage(this.loginView.context);
	}
}
