/*
 * Reads the favour reply and reports it to the item's handler: 1 with the new count, 4 with a
 * refusal message, and 3 when the request fails.
 */
package com.evrotia.gamecenter.gamecircle;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import org.json.JSONObject;

final class FavorCallback extends RequestCallback {
	final GameCircleContentItem item;

	FavorCallback(GameCircleContentItem item) {
		this.item = item;
	}

	/** A favour taken sends 1 with the post's new count in arg1; a refused one sends 4 with the message. */
	@Override
	public void onSuccess(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		if (result != null && result.optInt("status") == 1) {
			// favorcount is read from the reply's top level beside result. A missing value gives
			// 0, which the handler then shows as the count.
			item.handler.obtainMessage(1, response.optInt("favorcount"), 0).sendToTarget();
		} else {
			item.handler.obtainMessage(4, response.optString("errormsg", "")).sendToTarget();
		}
	}

	@Override
	public void onFailure() {
		item.handler.obtainMessage(3).sendToTarget();
	}
}
