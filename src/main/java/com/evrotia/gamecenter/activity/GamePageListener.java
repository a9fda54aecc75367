/*
 * Base for one page request of a game list. Subclasses only choose the handler, and that handler
 * reads page, games and totalPage from the listener it receives.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.JsonParser;
import com.evrotia.gamecenter.request.CircleRequestManager;

import org.json.JSONObject;

import java.util.List;

/**
 * A reply with one page of a game list: it keeps the page's games and page count and hands
 * itself to the screen's handler, as message 0 on success and 1 on failure.
 */
abstract class GamePageListener extends RequestCallback {
	final int page;
	List games;
	int totalPage;

	GamePageListener(int page) {
		this.page = page;
	}

	abstract android.os.Handler handler();

	@Override
	public void onSuccess(JSONObject reply) {
		// A reply not marked as a success takes the failure path, leaving games null and totalPage
		// 0.
		if (!CircleRequestManager.isSuccess(reply)) {
			onFailure();
			return;
		}
		games = JsonParser.parseContentList(reply, "contentinfolist");
		totalPage = reply.optInt("totalpage");
		// The listener sends itself, so the handler knows which page this was.
		handler().obtainMessage(0, this).sendToTarget();
	}

	@Override
	public final void onFailure() {
		handler().obtainMessage(1, this).sendToTarget();
	}
}
