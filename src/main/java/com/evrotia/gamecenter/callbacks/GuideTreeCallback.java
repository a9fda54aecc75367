/*
 * Builds a two-level guide tree from a tracked request's reply, mapping each root group's title to
 * its parsed child guides, and hands the whole map to an ExchangeListener.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.GuideParser;

public final class GuideTreeCallback extends RequestCallback {

	final GameRequestManager owner;
	final ExchangeListener listener;
	final String requestKey;

	public GuideTreeCallback(GameRequestManager owner, ExchangeListener listener,
			String requestKey) {
		this.owner = owner;
		this.listener = listener;
		this.requestKey = requestKey;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		if (listener == null) {
			return;
		}
		if (owner.pendingRequests.get(requestKey) != null) {
			owner.pendingRequests.remove(requestKey);
			Map<String, Object> result = owner.parseResult(jsonObject);
			if (owner.isSuccess(result)) {
				try {
					// LinkedHashMap keeps the groups in the order the server lists them.
					Map<String, List> guideTree = new LinkedHashMap<String, List>();
					// getJSONArray throws JSONException when guiderootlist is missing or not an
					// array, which lands in the catch and ends in onFailure.
					JSONArray jsonArray = jsonObject.getJSONArray("guiderootlist");
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							List guides = GuideParser.parseList(object, "guidechildlist");
							// Groups with no parsed children are skipped; for example, roots A
							// with two guides and B with none give a map holding only A.
							if (guides != null && guides.size() > 0) {
								guideTree.put(object.optString("title", ""), guides);
							}
						}
						// A non-empty root array yields onResult even if every group was skipped,
						// giving an empty map.
						listener.onResult(guideTree, -1);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Reached on a server error, an empty root array or a parse exception.
			listener.onFailure();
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
