/*
 * Shared request callback for pages of circle posts. Subclasses only fix the handler and the
 * result types, as CircleDetailPageCallback does.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;

import com.evrotia.gamecenter.bean.circle.CirclePageResult;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.request.CircleRequestManager;

import org.json.JSONObject;

/**
 * A page of circle posts handed to a screen's handler: message 1 with the page, or 2 on failure,
 * each with its result type in arg1 and the interact type in arg2.
 */
class CirclePageCallback extends RequestCallback {
	private final Handler handler;
	/**
	 * okType and failType are set per screen, and the handler reads them from arg1.
	 */
	private final int okType;
	private final int failType;
	private final int interactType;

	CirclePageCallback(Handler handler, int okType, int failType, int interactType) {
		this.handler = handler;
		this.okType = okType;
		this.failType = failType;
		this.interactType = interactType;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// A reply that arrives but fails CircleRequestManager.isSuccess is sent as a failure, so
		// the handler handles both cases through the same message 2.
		if (!CircleRequestManager.isSuccess(response)) {
			onFailure();
			return;
		}
		// The page is parsed here, and only the parsed CirclePageResult is sent to the handler as
		// obj.
		handler.obtainMessage(1, okType, interactType, CirclePageResult.fromJson(response)).sendToTarget();
	}

	@Override
	public void onFailure() {
		handler.obtainMessage(2, failType, interactType).sendToTarget();
	}
}
