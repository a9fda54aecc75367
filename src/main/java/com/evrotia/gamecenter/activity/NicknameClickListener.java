/*
 * Opens ModifyNicknameActivity from the personal info screen, passing the name shown under the key
 * intent_key_ninkname.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.view.View;

final class NicknameClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	NicknameClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	/** Opens the nickname editor with the name shown; the info is read again on return. */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ModifyNicknameActivity.class);
		intent.putExtra("intent_key_ninkname", activity.nicknameView.getText().toString());
		// Called before startActivity, so the flag is already set when this screen gives way.
		PersonalInfoActivity.markRefreshOnResume(activity);
		activity.startActivity(intent);
	}
}
