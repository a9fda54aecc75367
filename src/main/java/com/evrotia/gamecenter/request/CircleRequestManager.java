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

	// Game circle and account screens' requests.
}
