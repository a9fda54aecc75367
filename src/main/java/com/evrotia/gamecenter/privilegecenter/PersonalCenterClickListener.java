/*
 * Handles taps on the user-info header. It opens the personal center for a logged-in session and
 * otherwise shows the login dialog.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.views.LoginDialog;
import com.evrotia.gamecenter.views.privilege.PersonalCenterActivity;

final class PersonalCenterClickListener implements View.OnClickListener {
	final PrivilegeCenterContainer container;

	PersonalCenterClickListener(PrivilegeCenterContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		// canClick and markClicked together throttle rapid repeated taps, so one burst of taps
		// opens at most one screen or dialog.
		if (ClickGuard.canClick()) {
			ClickGuard.markClicked();

			// State 1 is the same state under which the container and receiver show the user name;
			// any other value falls through to the login dialog.
			if (container.accountManager.getLoginState() == 1) {
				Intent intent = new Intent();
				intent.setClass(container.context, PersonalCenterActivity.class);
				container.context.startActivity(intent);
			} else {
				LoginDialog loginDialog = new LoginDialog(container.getContext());
				loginDialog.show();
			}
		}
	}
}
