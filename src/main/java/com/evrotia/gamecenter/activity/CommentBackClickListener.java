/*
 * The back button of a post's comment screen closes that screen.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class CommentBackClickListener implements View.OnClickListener {
	final CircleContentCommentActivity activity;

	CommentBackClickListener(CircleContentCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
