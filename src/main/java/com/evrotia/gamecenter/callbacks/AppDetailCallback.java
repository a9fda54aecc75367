/*
 * Turns the server reply for one tracked request into an AppDetail for an ExchangeListener, acting
 * only while that request is still pending in the owning GameRequestManager.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.AppDetail;

public final class AppDetailCallback extends RequestCallback {

	final GameRequestManager owner;
	final ExchangeListener listener;
	final String requestKey;

	public AppDetailCallback(GameRequestManager owner, ExchangeListener listener, String requestKey) {
		this.owner = owner;
		this.listener = listener;
		this.requestKey = requestKey;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// With no listener, onSuccess returns before looking at pendingRequests, so the entry for
		// requestKey stays registered.
		if (listener == null) {
			return;
		}
		if (owner.pendingRequests.get(requestKey) != null) {
			// Removing the key before parsing means a second delivery for the same request finds
			// nothing and does nothing.
			owner.pendingRequests.remove(requestKey);
			Map<String, Object> result = owner.parseResult(jsonObject);
			if (owner.isSuccess(result)) {
				AppDetail details = AppDetail.fromJson(jsonObject);
				listener.onResult(details, -1);
			} else {
				listener.onFailure();
			}
		}
	}

	@Override
	public void onFailure() {
		if (owner.pendingRequests.get(requestKey) != null) {
			owner.pendingRequests.remove(requestKey);
			if (listener != null) {
				listener.onFailure();
			}
		}
	}

}
