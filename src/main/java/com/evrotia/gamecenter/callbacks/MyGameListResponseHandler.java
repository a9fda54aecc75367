/*
 * Passes the updated-app reply to RequestListener.onUpdated. A reply is handled only while its
 * requestKey is still pending in the manager, and the key is removed first so a second callback is
 * dropped. Success stores the current time under MY_GAME_LATEST_VERSION_TIME_KEY and hands on the
 * AppInfo list parsed from the response. A failed status or a transport failure hands on null.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;

final class MyGameListResponseHandler extends RequestCallback {

	final RequestListener listener;
	final String requestKey;
	final GameRequestManager manager;

	MyGameListResponseHandler(GameRequestManager manager, String requestKey, RequestListener listener) {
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
			GameRequestManager.saveTimestamp(manager, "MY_GAME_LATEST_VERSION_TIME_KEY",
					System.currentTimeMillis());

			if (listener != null) {
				listener.onUpdated(AppInfo.parseList(response));
			}
		} else {
			if (listener != null) {
				listener.onUpdated((List<AppInfo>) null);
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
			listener.onUpdated((List<AppInfo>) null);
		}
	}
}
