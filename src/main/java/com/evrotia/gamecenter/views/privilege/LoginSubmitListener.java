/*
 * Validates the LoginView's username and password fields, then logs in or registers through the
 * UserSession singleton while a WaitingDialog is shown. Mode 1 logs in. Mode -1 registers; only
 * this mode applies length limits, and it sends the device line number only if the bind box is
 * checked. Both calls report to loginView.sessionListener.
 */
package com.evrotia.gamecenter.views.privilege;

import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

final class LoginSubmitListener implements android.view.View.OnClickListener {
	
	final LoginView loginView;
	
	LoginSubmitListener(LoginView view) {
		loginView = view;
	}

	@Override
	public final void onClick(View view) {
		// Both fields are trimmed first, so input made only of spaces counts as empty.
		String username = loginView.usernameEdit.getText().toString().trim();
		String password = loginView.passwordEdit.getText().toString().trim();
		boolean bindPhone = loginView.bindPhoneCheckBox.isChecked();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(loginView.context, R.string.please_input_username,
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(password)) {
			// 0 is Toast.LENGTH_SHORT, while the username message above uses the long duration.
			Toast.makeText(loginView.context, R.string.please_input_pwd, 0).show();
		} else {
			// Length rules apply only when registering: the username must be 3 to 15 characters
			// and the password 5 to 19. For example, a 2-character username shows username_require
			// and returns before any dialog opens.
			if (this.loginView.loginMode == -1) {
				if (username.length() > 15 || username.length() < 3) {
					Toast.makeText(loginView.context, R.string.username_require, 0)
							.show();
					return;
				}

				if (password.length() > 19 || password.length() < 5) {
					Toast.makeText(loginView.context, R.string.pwd_require, 0).show();
					return;
				}
			}

			// The dialog is stored on loginView and is shown before any network call starts.
			loginView.waitingDialog = new WaitingDialog(loginView.context);
			loginView.waitingDialog.show();
			// The line number is read in both modes; the login call does not use it.
			String phoneNumber = ((TelephonyManager) loginView.context.getSystemService(
					"phone")).getLine1Number();
			if (loginView.loginMode == 1) {
				UserSession.getInstance().login(username, password, loginView.sessionListener);
			} else if (loginView.loginMode == -1) {
				// When the bind box is unchecked, an empty string is sent in place of the device
				// number.
				if (!bindPhone) {
					phoneNumber = "";
				}

				UserSession.getInstance().register(username, password, phoneNumber, loginView.sessionListener);
			}
		}

	}
}
