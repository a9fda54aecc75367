package com.evrotia.gamecenter.request;

import android.content.Context;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.framework.util.HeaderBuilder;

import org.json.JSONObject;

/**
 * Requests of the list screens, the game circle and the account screens, each sent as one POST
 * of {"phead": ..., fields} to server_url + "gamecenter/" + its path, on the request layer the
 * rest of the centre uses (HttpClient, RequestCallback).
 */
public final class CircleRequestManager {
	private static CircleRequestManager instance;

	private final Context context;

	private CircleRequestManager(Context context) {
		this.context = context;
	}

	public static synchronized CircleRequestManager getInstance() {
		if (instance == null) {
			instance = new CircleRequestManager(GameCenterApp.getAppContext());
		}
		return instance;
	}

	/** Sends body (the header added) to path; a body that can't be built fails the callback. */
	private void post(String path, JSONObject body, RequestCallback callback) {
		try {
			body.put("phead", HeaderBuilder.buildHeader(context));
		} catch (Exception e) {
			callback.onFailure();
			return;
		}
		HttpClient.request(context, context.getString(R.string.server_url) + "gamecenter/" + path, 0,
				body.toString(), callback);
	}

	// List screens' requests (classify, module lists, ranking, top played).

	/** The classify entries of one classify type (reply "classifylist"). */
	public void requestClassify(int type, RequestCallback listener) {
		try {
			post("classify", new JSONObject().put("type", type), listener);
		} catch (Exception e) {
			listener.onFailure();
		}
	}

	/** One page (from 1) of the games of a module or category (reply "contentinfolist", "curpage", "totalpage"). */
	public void requestGameList(int id, int page, RequestCallback listener) {
		try {
			post("modulegames", new JSONObject().put("moduleid", id).put("pageid", page), listener);
		} catch (Exception e) {
			listener.onFailure();
		}
	}

	/**
	 * One page of a ranking; category -1 asks for the rankings ("categories") with the first
	 * ranking's page.
	 */
	public void requestTopGameList(int categoryId, int pageType, RequestCallback listener) {
		try {
			post("topgames", new JSONObject().put("categoryid", categoryId).put("pageid", pageType), listener);
		} catch (Exception e) {
			listener.onFailure();
		}
	}

	/** The games an account plays most (all players' when accountId is null). */
	public void requestTopPlayGames(String accountId, RequestCallback listener) {
		try {
			post("topplay", new JSONObject().put("accountid", accountId == null ? "" : accountId), listener);
		} catch (Exception e) {
			listener.onFailure();
		}
	}

	// Game circle and account screens' requests.
}
