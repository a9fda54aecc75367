/*
 * Logs the current user out, closes the account switch dialog, and then reports onCancel to the
 * dialog's listener, in that order.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;

final class ConfirmClickListener implements View.OnClickListener {

	final AccountSwitchDialog dialog;

	ConfirmClickListener(AccountSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		UserSession.getInstance().logout();
		dialog.dismiss();
		dialog.listener.onCancel();
	}
}
