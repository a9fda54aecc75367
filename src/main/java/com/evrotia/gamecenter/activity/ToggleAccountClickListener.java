/*
 * Opens ToggleAccountActivity when the view it listens to on PersonalInfoActivity is tapped,
 * starting it from that activity.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.view.View;

final class ToggleAccountClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	ToggleAccountClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ToggleAccountActivity.class));
	}
}
