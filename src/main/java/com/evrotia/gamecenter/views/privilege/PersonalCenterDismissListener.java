package com.evrotia.gamecenter.views.privilege;

import android.content.DialogInterface;

/**
 * When the dialog closes, calls PersonalCenterActivity.access$1800 with the owning activity.
 */
final class PersonalCenterDismissListener implements DialogInterface.OnDismissListener{

	final PersonalCenterActivity activity;
	
	PersonalCenterDismissListener( PersonalCenterActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		PersonalCenterActivity.access$1800(activity);
	}
}
