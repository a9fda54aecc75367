/*
 * Calls PrivilegeListActivity.cancelRequest each time the attached dialog is dismissed, however
 * the dismissal happens.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.DialogInterface;

final class ListDismissListener implements DialogInterface.OnDismissListener {

	final PrivilegeListActivity activity;

	ListDismissListener(PrivilegeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		PrivilegeListActivity.cancelRequest(activity);
	}
}
