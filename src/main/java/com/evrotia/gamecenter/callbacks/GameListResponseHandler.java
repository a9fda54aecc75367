/*
 * Delivers the game mark list reply to a RequestListener through onListLoaded. A reply is handled
 * only while its requestKey is still pending in the manager, and the key is removed at once so a
 * duplicate callback is dropped. Success records the current time under LATEST_GAME_LIST_TIME_KEY
 * and passes on the server's dversion and the parsed gamemarkinfos. Failure passes defaultVersion
 * and a null list.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.GameMarkInfo;

final class GameListResponseHandler extends RequestCallback {

	final int defaultVersion;
	final RequestListener listener;
	final String requestKey;
	final GameRequestManager manager;

	GameListResponseHandler(GameRequestManager manager, String requestKey, RequestListener listener, int defaultVersion) {
		this.manager = manager;
		this.requestKey = requestKey;
		this.listener = listener;
		this.defaultVersion = defaultVersion;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		if (null == manager.pendingRequests.get(requestKey)) {
			return;
		}

		manager.pendingRequests.remove(requestKey);

		Map status = GameRequestManager.parseResult(response);
		if (GameRequestManager.isSuccess(status)) {
			// The timestamp is saved even when no listener is attached.
			GameRequestManager.saveTimestamp(manager, "LATEST_GAME_LIST_TIME_KEY",
					System.currentTimeMillis());

			if (listener != null) {
				// Uses defaultVersion when dversion is absent.
				int version = response.optInt("dversion", defaultVersion);
				List<GameMarkInfo> marks = GameMarkInfo.parseList(response,
						"gamemarkinfos");
				listener.onListLoaded(version, marks);
			}
		} else {
			if (listener != null) {
				listener.onListLoaded(defaultVersion, null);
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
			listener.onListLoaded(defaultVersion, null);
		}
	}
}
