package com.evrotia.gamecenter.gamecircle;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import org.json.JSONObject;

final class DeleteCallback extends RequestCallback {
	final GameCircleContentItem item;

	DeleteCallback(GameCircleContentItem item) {
		this.item = item;
	}

	/** Status 1 sends 2 (deleted), anything else 3 (not deleted). */
	@Override
	public void onSuccess(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		item.handler.obtainMessage(result != null && result.optInt("status") == 1 ? 2 : 3).sendToTarget();
	}

	@Override
	public void onFailure() {
		item.handler.obtainMessage(3).sendToTarget();
	}
}
