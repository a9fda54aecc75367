/*
 * Parses a gift list from a tracked request's reply and hands it, with its total count, to an
 * ExchangeListener.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.GameItem;

final class GiftListCallback extends RequestCallback {

	final GameRequestManager owner;
	final String requestKey;
	final ExchangeListener listener;

	GiftListCallback(GameRequestManager owner, String requestKey, ExchangeListener listener) {
		this.owner = owner;
		this.requestKey = requestKey;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// The pending entry is cleared whether or not a listener exists; each call to the listener
		// has its own null check.
		if (owner.pendingRequests.get(requestKey) != null) {
			owner.pendingRequests.remove(requestKey);
			Map<String, Object> result = owner.parseResult(jsonObject);
			if (owner.isSuccess(result)) {
				List gameItems = GameItem.parseList(jsonObject, "giftlist");
				if (listener != null) {
					// totalnum defaults to -1 when the reply lacks it.
					listener.onResult(gameItems, jsonObject.optInt("totalnum", -1));
				}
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
