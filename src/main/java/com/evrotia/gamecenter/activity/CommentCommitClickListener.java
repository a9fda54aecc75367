/*
 * The send button of a post's comment screen submits the comment through the activity's static
 * submitComment helper.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class CommentCommitClickListener implements View.OnClickListener {
	final CircleContentCommentActivity activity;

	CommentCommitClickListener(CircleContentCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CircleContentCommentActivity.submitComment(activity);
	}
}
