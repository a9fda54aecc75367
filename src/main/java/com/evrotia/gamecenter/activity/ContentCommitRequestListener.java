/*
 * Maps the reply to a new post onto the editor's handler. Status 1 inside result sends 1; anything
 * else sends 2 with the reply's errormsg, or with none.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

import org.json.JSONObject;

final class ContentCommitRequestListener extends RequestCallback {
	final CircleContentCommitActivity activity;

	ContentCommitRequestListener(CircleContentCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JSONObject result = response.optJSONObject("result");
		if (result != null && result.optInt("status") == 1) {
			activity.handler.obtainMessage(1).sendToTarget();
		} else {
			activity.handler.obtainMessage(2, response.optString("errormsg", null)).sendToTarget();
		}
	}

	@Override
	public void onFailure() {
		// No reply at all sends 2 with no text, so CommitHandler falls back to its default toast.
		activity.handler.obtainMessage(2).sendToTarget();
	}
}
