/*
 * Turns the server's reply to a posted comment into message 3 or 4 on the comment screen's
 * handler, so the screen itself is updated in that handler's handleMessage.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import org.json.JSONObject;

final class CommentCommitRequestListener extends RequestCallback {
	final CircleContentCommentActivity activity;

	CommentCommitRequestListener(CircleContentCommentActivity activity) {
		this.activity = activity;
	}

	/** Status 1 sends 3; a refusal sends 4 with the server's message. */
	@Override
	public void onSuccess(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		if (result != null && result.optInt("status") == 1) {
			activity.handler.obtainMessage(3).sendToTarget();
		} else {
			activity.handler.obtainMessage(4, response.optString("errormsg", null)).sendToTarget();
		}
	}

	@Override
	public void onFailure() {
		// A request that got no answer sends 4 with no text, so the handler falls back to its own
		// default failure toast.
		activity.handler.obtainMessage(4).sendToTarget();
	}
}
