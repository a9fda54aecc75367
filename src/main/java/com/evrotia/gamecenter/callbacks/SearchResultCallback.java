/*
 * Hands an AppSearchPage built from a tracked request's reply to a GameListCallback through
 * onPageLoaded, or calls onFailure.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.AppSearchPage;
import com.evrotia.gamecenter.views.search.GameListCallback;

final class SearchResultCallback extends RequestCallback {

	final GameRequestManager owner;
	final String requestKey;
	final GameListCallback listener;

	SearchResultCallback(GameRequestManager owner, String requestKey, GameListCallback listener) {
		this.owner = owner;
		this.requestKey = requestKey;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// The pending entry is removed even when no listener is set, so later callbacks for the
		// key do nothing.
		if (owner.pendingRequests.get(requestKey) != null) {
			owner.pendingRequests.remove(requestKey);
			Map<String, Object> result = owner.parseResult(jsonObject);
			if (owner.isSuccess(result)) {
				if (listener != null) {
					// Parsing is skipped entirely without a listener.
					AppSearchPage appSearchPage = AppSearchPage.fromJson(jsonObject);
					listener.onPageLoaded(appSearchPage);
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
