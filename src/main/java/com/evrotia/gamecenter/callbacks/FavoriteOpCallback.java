/*
 * Reports the outcome of a favorite action to a FavoriteActionListener, reading a result code and
 * an operate type from the reply of a tracked request.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.favorites.FavoriteActionListener;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;

final class FavoriteOpCallback extends RequestCallback {

	final GameRequestManager owner;
	final String requestKey;
	final FavoriteActionListener listener;

	FavoriteOpCallback(GameRequestManager owner, String requestKey, FavoriteActionListener listener) {
		this.owner = owner;
		this.requestKey = requestKey;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// Here pendingRequests is checked before the listener, so the entry is removed even when
		// no listener was given.
		if (owner.pendingRequests.get(requestKey) != null) {
			owner.pendingRequests.remove(requestKey);
			Map<String, Object> result = owner.parseResult(jsonObject);
			if (owner.isSuccess(result)) {
				// optInt returns 0 when the reply has no code field.
				int cmd = jsonObject.optInt("code");
				jsonObject.optString("msg");
				int operateType = jsonObject.optInt("");
				listener.onResult(cmd, operateType);
			} else {
				if (listener != null) {
					listener.onFailure();
				}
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
