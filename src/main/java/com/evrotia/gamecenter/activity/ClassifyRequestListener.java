/*
 * Both a failed request and a reply that fails isSuccess reach the handler as message 1, so the
 * screen shows the same retry tip for either.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.bean.data.ClassifyInfo;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.request.CircleRequestManager;

import org.json.JSONObject;

/** Hands the classify entries (message 0) or the failure (message 1) to the screen's handler. */
final class ClassifyRequestListener extends RequestCallback {
	final ClassifyActivity activity;

	ClassifyRequestListener(ClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JSONObject reply) {
		if (!CircleRequestManager.isSuccess(reply)) {
			onFailure();
			return;
		}
		// ClassifyInfo.parseList reads the whole reply, and the handler casts the message's obj
		// back to a List.
		activity.handler.obtainMessage(0, ClassifyInfo.parseList(reply)).sendToTarget();
	}

	@Override
	public final void onFailure() {
		activity.handler.sendEmptyMessage(1);
	}
}
