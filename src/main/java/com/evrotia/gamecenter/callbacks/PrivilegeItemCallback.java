/*
 * Feeds the item list from a tracked request's reply to a PrivilegeTypesListener as a list of
 * field maps, or signals failure.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.JsonParser;
import com.evrotia.gamecenter.privilegecenter.PrivilegeTypesListener;

final class PrivilegeItemCallback extends RequestCallback {

	final GameRequestManager owner;
	final String requestKey;
	final PrivilegeTypesListener listener;

	PrivilegeItemCallback(GameRequestManager owner, String requestKey,
			PrivilegeTypesListener listener) {
		this.owner = owner;
		this.requestKey = requestKey;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// A reply counts only if its key is still pending; removing the key stops a second
		// delivery from reaching the listener.
		if (owner.pendingRequests.get(requestKey) != null) {
			owner.pendingRequests.remove(requestKey);
			Map<String, Object> result = owner.parseResult(jsonObject);
			if (owner.isSuccess(result)) {
				// The itemlist array comes back as a list of maps and is handed to showTypes as
				// is.
				List<Map<String, Object>> typeList = JsonParser.parseContentList(jsonObject,
						"itemlist");
				listener.showTypes(typeList);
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
