/*
 * A tap on the avatar in the personal info screen opens the avatar picker dialog.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	AvatarClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonalInfoActivity.showAvatarPickerDialog(activity);
	}
}
