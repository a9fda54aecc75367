/*
 * Delivers one page of recommended content to a RecommendListCallback: the current page number,
 * the total page count and the entries read from contentinfolist.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.JsonParser;
import com.evrotia.gamecenter.views.recommend.RecommendListCallback;

final class RecommendPageCallback extends RequestCallback {

	final GameRequestManager owner;
	final String requestKey;
	final RecommendListCallback listener;

	RecommendPageCallback(GameRequestManager owner, String requestKey,
			RecommendListCallback listener) {
		this.owner = owner;
		this.requestKey = requestKey;
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		// The reply is used only while requestKey is pending, and the key is removed first so a
		// duplicate callback for it is ignored.
		if (owner.pendingRequests.get(requestKey) != null) {
			owner.pendingRequests.remove(requestKey);
			Map<String, Object> result = owner.parseResult(jsonObject);
			if (owner.isSuccess(result)) {
				// optInt gives 0 for a missing curpage or totalpage, so a reply without paging
				// fields reads as page 0 of 0.
				int current = jsonObject.optInt("curpage");
				int total = jsonObject.optInt("totalpage");
				List<Map<String, Object>> mapObjects = JsonParser.parseContentList(jsonObject,
						"contentinfolist");
				listener.onListLoaded(current, total, mapObjects);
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
