/*
 * Hands the notice strings parsed from a tracked request's reply to a PrivilegeStringsListener for
 * showScrollTexts, or reports failure.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.JsonParser;
import com.evrotia.gamecenter.privilegecenter.PrivilegeStringsListener;

final class PrivilegeTagCallback extends RequestCallback {

	final GameRequestManager owner;
	final String requestKey;
	final PrivilegeStringsListener listener;

	PrivilegeTagCallback(GameRequestManager owner, String requestKey,
			PrivilegeStringsListener listener) {
		this.owner = owner;
		this.requestKey = requestKey;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// The key is removed on first delivery, so success and failure for one request never both
		// reach the listener.
		if (owner.pendingRequests.get(requestKey) != null) {
			owner.pendingRequests.remove(requestKey);
			Map<String, Object> result = owner.parseResult(jsonObject);
			if (owner.isSuccess(result)) {
				// The strings arrive as an array rather than a list, matching what showScrollTexts
				// takes.
				String[] tagArray = JsonParser.parseExchangeNotices(jsonObject);
				listener.showScrollTexts(tagArray);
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
