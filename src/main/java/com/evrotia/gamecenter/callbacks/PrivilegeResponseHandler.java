/*
 * Turns a privilege zone reply into a ZoneInfo for the listener. A reply is used only while its
 * requestKey is pending in the manager, and the key is removed so a repeat callback is dropped. A
 * failed status or a transport failure calls onFailure.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.ZoneInfo;

final class PrivilegeResponseHandler extends RequestCallback {

	final FailureListener listener;
	final String requestKey;
	final GameRequestManager manager;

	PrivilegeResponseHandler(GameRequestManager manager, String requestKey, FailureListener listener) {
		this.manager = manager;
		this.requestKey = requestKey;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		if (null == manager.pendingRequests.get(requestKey)) {
			return;
		}

		manager.pendingRequests.remove(requestKey);

		Map status = GameRequestManager.parseResult(response);
		if (GameRequestManager.isSuccess(status)) {
			if (listener != null) {
				// Only a PrivilegeListener receives the zone; a plain FailureListener hears
				// nothing on success.
				if (listener instanceof PrivilegeListener) {
					((PrivilegeListener) listener).onZoneLoaded(ZoneInfo.fromJson(response));
				}
			}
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

		if (listener != null) {
			listener.onFailure();
		}
	}
}
