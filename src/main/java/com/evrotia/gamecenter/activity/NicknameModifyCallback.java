/*
 * Holds the name that was sent, so a successful reply stores exactly that name. On failure,
 * nickname stays as the click left it, null.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import org.json.JSONObject;

final class NicknameModifyCallback extends RequestCallback {
	final ModifyNicknameActivity activity;
	final String name;

	NicknameModifyCallback(ModifyNicknameActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	/** A name taken becomes the activity's nickname; either way the result is shown. */
	@Override
	public void onSuccess(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		if (result != null && result.optInt("status") == 1) {
			activity.nickname = name;
		}
		ModifyNicknameActivity.postNicknameResult(activity);
	}

	@Override
	public void onFailure() {
		// No reply leaves nickname null, so the result shown is the failure toast.
		ModifyNicknameActivity.postNicknameResult(activity);
	}
}
