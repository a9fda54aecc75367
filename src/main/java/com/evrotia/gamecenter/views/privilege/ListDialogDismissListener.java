/*
 * Cancels PrivilegeListActivity's request whenever the attached dialog is dismissed, by the user
 * or by code.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.DialogInterface;

final class ListDialogDismissListener implements DialogInterface.OnDismissListener {

	final PrivilegeListActivity activity;

	ListDialogDismissListener(PrivilegeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		PrivilegeListActivity.cancelRequest(activity);
	}
}
