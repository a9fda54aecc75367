/*
 * Cancels the gift activity's pending request whenever the attached dialog is dismissed, whether
 * by the user or by code.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.DialogInterface;

final class GiftDismissListener implements DialogInterface.OnDismissListener {

	final PrivilegeGiftReceiveActivity activity;

	GiftDismissListener(PrivilegeGiftReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		PrivilegeGiftReceiveActivity.cancelPendingRequest(activity);
	}
}
