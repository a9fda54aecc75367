/*
 * Closes the account switch dialog when clicked, without calling the dialog's listener.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final AccountSwitchDialog dialog;

	CancelClickListener(AccountSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
