/*
 * Loads the score rule table and passes it to RequestListener.onRulesLoaded. A reply is used only
 * while its requestKey is pending in the manager, and the key is removed first so a repeat
 * callback is ignored. On success the current time is stored under GAME_SCORE_RULES_TIME_KEY and a
 * LevelRewardTable is filled from the response. On a failed status or a transport failure the
 * listener gets the rules last kept by ScorePrefs instead.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.LevelRewardTable;
import com.evrotia.gamecenter.prefs.ScorePrefs;

final class ScoreRulesResponseHandler extends RequestCallback {

	final RequestListener listener;
	final String requestKey;
	final GameRequestManager manager;

	ScoreRulesResponseHandler(GameRequestManager manager, String requestKey, RequestListener listener) {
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
			GameRequestManager.saveTimestamp(manager, "GAME_SCORE_RULES_TIME_KEY",
					System.currentTimeMillis());

			if (listener != null) {
				LevelRewardTable rules;
				if (response == null) {
					rules = null;
				} else {
					// Each field falls back to its stated default when its key is missing. For
					// example, a reply without daytotaljf gives endScore 300, and one without
					// playjfcaps gives maxCount 300.
					rules = new LevelRewardTable();
					rules.startScore = response.optInt("", 5);
					rules.endScore = response.optInt("daytotaljf", 300);
					rules.bonus = response.optInt("", 5);
					rules.rank = response.optInt("updatejf", 2);
					rules.title = response.optString("", "");
					rules.iconUrl = response.optString("othernetgamejf", "");
					rules.desc = response.optString("alonegamejf", "");
					rules.maxCount = response.optInt("playjfcaps", 300);
					rules.usedCount = response.optInt("downloadjfcaps", 30);
					rules.remaining = response.optInt("updatejfcaps", 20);
				}
				listener.onRulesLoaded(rules);
			}
		} else {
			if (listener != null) {
				LevelRewardTable rules = ScorePrefs.getInstance(manager.context).loadScoreRules();
				listener.onRulesLoaded(rules);
			}
		}
	}

	@Override
	public final void onFailure() {
		if (null == manager.pendingRequests.get(requestKey)) {
			return;
		}

		manager.pendingRequests.remove(requestKey);

		if (listener != null) {
			LevelRewardTable rules = ScorePrefs.getInstance(manager.context).loadScoreRules();
			listener.onRulesLoaded(rules);
		}
	}
}
