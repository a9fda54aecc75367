package com.evrotia.gamecenter.views.privilege;

import android.content.DialogInterface;

/**
 * When the dialog closes, calls PersonalCenterActivity.stopWaiting with the owning activity.
 */
final class PersonalCenterDismissListener implements DialogInterface.OnDismissListener{

	final PersonalCenterActivity activity;
	
	PersonalCenterDismissListener( PersonalCenterActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		PersonalCenterActivity.stopWaiting(activity);
	}
}
