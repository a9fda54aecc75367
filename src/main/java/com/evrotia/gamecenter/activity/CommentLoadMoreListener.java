/*
 * Asks for the comment page after currentPage when the list reaches its end; for example, page 3
 * comes after page 2.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.framework.ui.LoadMoreListener;

final class CommentLoadMoreListener implements LoadMoreListener {
	final CircleContentCommentActivity activity;

	CommentLoadMoreListener(CircleContentCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		CircleContentCommentActivity.loadCommentPage(activity, activity.currentPage + 1);
	}
}
