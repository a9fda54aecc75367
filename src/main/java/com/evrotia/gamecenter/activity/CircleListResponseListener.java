/*
 * Hands the circle list, parsed from the reply's circles key, to the select-circle screen as
 * message 1, or sends message 2 when the request fails.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.circle.CircleInfo;

import org.json.JSONObject;

final class CircleListResponseListener extends RequestCallback {
	final SelectCircleActivity activity;

	CircleListResponseListener(SelectCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.handler.obtainMessage(1, CircleInfo.parseList(response, "circles")).sendToTarget();
	}

	@Override
	public void onFailure() {
		activity.handler.obtainMessage(2).sendToTarget();
	}
}
