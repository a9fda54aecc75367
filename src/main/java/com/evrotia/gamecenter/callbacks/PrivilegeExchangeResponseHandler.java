/*
 * Handles the reply to a privilege exchange. A reply is used only while its requestKey is pending
 * in the manager, and the key is removed first so later callbacks for it are ignored. On success
 * it reads errorcode, serialnum and currentjf, with defaults of -1, empty and 0, and reports them
 * when the listener is a PrivilegeResultListener. It then saves the scores list under scoreKey,
 * converted to an integer with -1 as the fallback. A failed status or a transport failure calls
 * onFailure.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.views.privilege.PrivilegeResultListener;

final class PrivilegeExchangeResponseHandler extends RequestCallback {

	final FailureListener listener;
	final String scoreKey;
	final List scores;
	final String requestKey;
	final GameRequestManager manager;

	PrivilegeExchangeResponseHandler(GameRequestManager manager, String requestKey, FailureListener listener,
			String scoreKey, List scores) {
		this.manager = manager;
		this.requestKey = requestKey;
		this.listener = listener;
		this.scoreKey = scoreKey;
		this.scores = scores;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		if (null == manager.pendingRequests.get(requestKey)) {
			return;
		}

		manager.pendingRequests.remove(requestKey);

		Map status = GameRequestManager.parseResult(response);
		if (GameRequestManager.isSuccess(status)) {
			int errCode = response.optInt("errorcode", -1);
			String errMsg = response.optString("errormsg", "");
			String serialNumber = response.optString("serialnum", "");
			int integralTotal = response.optInt("currentjf", 0);

			// A plain FailureListener gets no success callback, but the scores list is still
			// saved.
			if (listener instanceof PrivilegeResultListener) {
				((PrivilegeResultListener) listener).onResult(errCode, serialNumber, integralTotal);
			}

			// Save score exchange records
			ScoreManager.getInstance(manager.context).saveScoreList(JsonUtils.toInteger(scoreKey, Integer.valueOf(-1)).intValue(), this.scores);
		} else {
			if (listener != null) listener.onFailure();
		}
	}

	@Override
	public final void onFailure() {
		if (null == manager.pendingRequests.get(requestKey)) {
			return;
		}

		manager.pendingRequests.remove(requestKey);

		if (null != listener) listener.onFailure();
	}
}
