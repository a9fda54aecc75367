/*
 * Dismisses the options dialog, then hands the choice to PersonalInfoActivity.takePhoto.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.views.OptionsDialog;

final class TakePhotoOptionListener implements View.OnClickListener {
	final PersonalInfoActivity activity;
	final OptionsDialog dialog;

	TakePhotoOptionListener(PersonalInfoActivity activity, OptionsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		PersonalInfoActivity.takePhoto(activity);
	}
}
