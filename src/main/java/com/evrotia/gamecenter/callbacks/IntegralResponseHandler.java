/*
 * Reports the total score reply to an ExchangeListener. A reply is handled only while its
 * requestKey is pending in the manager, and the key is removed so a repeat callback is ignored.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;

/**
 * 积分API请求返回回调
 */
public final class IntegralResponseHandler extends RequestCallback {

	final ExchangeListener listener;
	final String requestKey;
	final GameRequestManager manager;

	public IntegralResponseHandler(GameRequestManager manager, ExchangeListener listener, String requestKey) {
		this.manager = manager;
		this.listener = listener;
		this.requestKey = requestKey;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		// With no listener, a successful reply returns before the pending key is checked or
		// removed.
		if (listener == null) {
			return;
		}

		if (null == manager.pendingRequests.get(requestKey)) {
			return;
		}

		manager.pendingRequests.remove(requestKey);

		Map status = GameRequestManager.parseResult(response);
		if (GameRequestManager.isSuccess(status)) {
			// totalintegral is boxed into the Object argument of onResult, and is -1 when absent.
			int totalIntegral = response.optInt("totalintegral", -1);
			listener.onResult(totalIntegral, -1);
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
