/*
 * Parses the circles list from the reply with CircleInfo.parseList and sends it as message 3 to
 * the main circle screen's handler. PersonalLoginReceiver uses it after a login.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.circle.CircleInfo;

import org.json.JSONObject;

final class OrderCircleCallback extends RequestCallback {
	final GameCircleMainActivity activity;

	OrderCircleCallback(GameCircleMainActivity activity) {
		this.activity = activity;
	}

	/** The ordered circles go out as 3; a failure keeps the circles known. */
	@Override
	public void onSuccess(JSONObject response) {
		activity.handler.obtainMessage(3, CircleInfo.parseList(response, "circles")).sendToTarget();
	}

	@Override
	public void onFailure() {
	}
}
