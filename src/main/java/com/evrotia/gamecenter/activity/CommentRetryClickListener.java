/*
 * The retry tip's click loads comment page 1 again, the same call the handler makes after a
 * comment is posted.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class CommentRetryClickListener implements View.OnClickListener {
	final CircleContentCommentActivity activity;

	CommentRetryClickListener(CircleContentCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CircleContentCommentActivity.loadCommentPage(activity, 1);
	}
}
