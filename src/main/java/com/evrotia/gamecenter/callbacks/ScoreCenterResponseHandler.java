/*
 * Builds a PrivilegeGroup from the score center reply and gives it to an ExchangeListener through
 * onResult, with -1 as the price. A reply is used only while its requestKey is pending in the
 * manager, and the key is removed first so later callbacks are ignored. A failed status or a
 * transport failure calls onFailure.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.JsonParser;
import com.evrotia.gamecenter.model.PrivilegeGroup;

public final class ScoreCenterResponseHandler extends RequestCallback {

	final ExchangeListener listener;
	final String requestKey;
	final GameRequestManager manager;

	public ScoreCenterResponseHandler(GameRequestManager manager, String requestKey, ExchangeListener listener) {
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
			// A missing or JSON-null scorecenterbean ends the call with no listener callback at
			// all.
			if (response.isNull("scorecenterbean")) {
				return;
			}

			JSONObject bean = response.optJSONObject("scorecenterbean");
			PrivilegeGroup group;
			// A scorecenterbean that is not a JSON object gives a null group.
			if (bean == null) {
				group = null;
			} else {
				group = new PrivilegeGroup();
				// Numeric fields that are absent read as 0.
				group.score = bean.optInt("score");
				group.todayScore = bean.optInt("todayscore");
				group.todayScoreLimit = bean.optInt("totalscore");
				if (!bean.isNull("privilegeitem")) {
					group.privilege = JsonParser.parsePrivilegeType(bean.optJSONObject("privilegeitem"));
				}
				if (!bean.isNull("recom_array")) {
					group.items = JsonParser.parseScores(bean.optJSONArray("recom_array"));
				}
			}
			listener.onResult(group, -1);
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
