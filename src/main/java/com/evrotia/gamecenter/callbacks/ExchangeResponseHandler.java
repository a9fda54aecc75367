/*
 * Turns the reply to a score exchange for itemId into a RequestListener.onExchanged call. A reply
 * counts only while its requestKey is still in the manager's pendingRequests, and the key is
 * removed first so any later callback for the same key is ignored. On success the server's current
 * score is passed on and the scores list is saved under itemId. On a failed status or a transport
 * failure the locally stored score is reported with a price of -1.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.framework.util.JsonUtils;

final class ExchangeResponseHandler extends RequestCallback {

	final RequestListener listener;
	final String itemId;
	final List scores;
	final String requestKey;
	final GameRequestManager manager;

	ExchangeResponseHandler(GameRequestManager manager, String requestKey, RequestListener listener, String itemId,
			List scores) {
		this.manager = manager;
		this.requestKey = requestKey;
		this.listener = listener;
		this.itemId = itemId;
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
			// currentjf falls back to 0 when it is missing.
			int score = response.optInt("currentjf", 0);
			int price = response.optInt("", -1);

			if (null != listener) {
				listener.onExchanged(itemId, score, price);
			}

			// Save score exchange records
			ScoreManager.getInstance(manager.context).saveScoreList(JsonUtils.toInteger(itemId, Integer.valueOf(-1)).intValue(), scores);
		} else {
			if (null != listener)
				listener.onExchanged(itemId, ScoreManager.getInstance(manager.context).getLocalScore(itemId), -1);
		}
	}

	@Override
	public final void onFailure() {
		if (null == manager.pendingRequests.get(requestKey)) {
			return;
		}

		manager.pendingRequests.remove(requestKey);

		if (null != listener)
			listener.onExchanged(itemId, ScoreManager.getInstance(manager.context).getLocalScore(itemId), -1);
	}
}
