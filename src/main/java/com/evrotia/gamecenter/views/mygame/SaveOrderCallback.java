/*
 * Reduces the outcome of the save request to handler message 3 or 4.
 */
package com.evrotia.gamecenter.views.mygame;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import org.json.JSONObject;

final class SaveOrderCallback extends RequestCallback {
	final GameCircleOrderActivity activity;

	SaveOrderCallback(GameCircleOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		// Only a 'result' object whose status is 1 counts as saved. A missing result, any other
		// status or a transport failure all send 4.
		activity.handler.obtainMessage(result != null && result.optInt("status") == 1 ? 3 : 4).sendToTarget();
	}

	@Override
	public void onFailure() {
		activity.handler.obtainMessage(4).sendToTarget();
	}
}
