/*
 * Handles a score API reply tracked under requestKey in the manager's pendingRequests. A reply is
 * delivered only while its key is still pending, and the key is removed so a second callback for
 * it is dropped. The constructor sets listener to null, so onSuccess returns at its first check,
 * and only onFailure removes the key.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

/**
 * 积分API请求返回回调
 */
final class DefaultIntegralHandler extends RequestCallback {

	final ExchangeListener listener;
	final String requestKey;
	final GameRequestManager manager;

	DefaultIntegralHandler(GameRequestManager manager, String requestKey) {
		this.manager = manager;
		this.listener = null;
		this.requestKey = requestKey;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		if (listener == null) {
			return;
		}

		if (null == manager.pendingRequests.get(requestKey)) {
			return;
		}

		manager.pendingRequests.remove(requestKey);

		Map status = GameRequestManager.parseResult(response);
		if (GameRequestManager.isSuccess(status)) {
			listener.onResult(null, -1);
		} else {
			listener.onFailure();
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
