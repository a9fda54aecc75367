/*
 * Reports an avatar upload to the personal info screen: message 2 carries the new avatar URL read
 * from avatarurl, and message 3 reports any failure.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import org.json.JSONObject;

final class AvatarUploadListener extends RequestCallback {
	final PersonalInfoActivity activity;

	AvatarUploadListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		// A missing result object, or a status other than 1, goes through onFailure, so the screen
		// always gets message 2 or 3.
		if (result != null && result.optInt("status") == 1) {
			activity.handler.obtainMessage(2, response.optString("avatarurl")).sendToTarget();
		} else {
			onFailure();
		}
	}

	@Override
	public void onFailure() {
		activity.handler.obtainMessage(3).sendToTarget();
	}
}
