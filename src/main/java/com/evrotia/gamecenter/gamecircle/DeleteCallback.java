/*
 * Reads the delete reply and reports it to the item's handler as message 2, 4 or 3, so the UI work
 * runs on the handler's thread.
 */
package com.evrotia.gamecenter.gamecircle;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import org.json.JSONObject;

final class DeleteCallback extends RequestCallback {
	final GameCircleContentItem item;

	DeleteCallback(GameCircleContentItem item) {
		this.item = item;
	}

	/** Status 1 sends 2 (deleted); a refusal sends 4 with the server's message. */
	@Override
	public void onSuccess(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		if (result != null && result.optInt("status") == 1) {
			item.handler.obtainMessage(2).sendToTarget();
		} else {
			// errormsg is read from the top level of the reply, not from result. A missing value
			// gives "", which the handler skips silently.
			item.handler.obtainMessage(4, response.optString("errormsg", "")).sendToTarget();
		}
	}

	@Override
	public void onFailure() {
		item.handler.obtainMessage(3).sendToTarget();
	}
}
