/*
 * Reads the signed-in player's personal info and passes the parsed info to the personal info
 * screen's handler as message 1, but only when the reply's result status is 1.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.bean.model.PersonalInfo;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import org.json.JSONObject;

final class AccountInfoListener extends RequestCallback {
	final PersonalInfoActivity activity;

	AccountInfoListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	/** The info read goes out as 1; a failed read keeps what the screen shows. */
	@Override
	public void onSuccess(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		// A missing result object is treated like any status other than 1, so no message is sent.
		// PersonalInfo.fromJson is given the whole reply, not only the result object.
		if (result != null && result.optInt("status") == 1) {
			activity.handler.obtainMessage(1, PersonalInfo.fromJson(response)).sendToTarget();
		}
	}

	@Override
	public void onFailure() {
	}
}
