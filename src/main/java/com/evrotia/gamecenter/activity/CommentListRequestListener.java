/*
 * Hands a loaded page of comments, parsed with CommentPage.fromJson, to the comment screen's
 * handler as message 1, or sends message 2 when the request fails.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.bean.data.CommentPage;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.request.CircleRequestManager;

import org.json.JSONObject;

final class CommentListRequestListener extends RequestCallback {
	final CircleContentCommentActivity activity;

	CommentListRequestListener(CircleContentCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// A reply the server does not mark as a success is treated as a failure, so it also sends
		// 2 and is never parsed.
		if (!CircleRequestManager.isSuccess(response)) {
			onFailure();
			return;
		}
		activity.handler.obtainMessage(1, CommentPage.fromJson(response)).sendToTarget();
	}

	@Override
	public void onFailure() {
		activity.handler.obtainMessage(2).sendToTarget();
	}
}
