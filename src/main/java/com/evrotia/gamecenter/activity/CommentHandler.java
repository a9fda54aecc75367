/*
 * Updates the comment screen from messages sent by the comment list and comment post callbacks. It
 * reads the activity's comments, listView and tipsView, and calls back into the activity to show a
 * page or load page 1 again.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evrotia.gamecenter.bean.data.CommentPage;

final class CommentHandler extends Handler {
	final CircleContentCommentActivity activity;

	CommentHandler(CircleContentCommentActivity activity) {
		this.activity = activity;
	}

	/**
	 * 1 a page of comments, 2 a page that failed (the first one shows the retry tip), 3 a comment
	 * posted (the first page is loaded again, so it shows), 4 a comment refused or not sent.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			CircleContentCommentActivity.onCommentsLoaded(activity, (CommentPage) msg.obj);
			activity.listView.loadMoreComplete();
			break;
		case 2:
			// comments still null means no page has been shown yet, so the whole list gives way to
			// the error tip with a retry. Otherwise the shown comments stay and only the footer is
			// reset.
			if (activity.comments == null) {
				activity.listView.setVisibility(View.GONE);
				activity.tipsView.setVisibility(View.VISIBLE);
				activity.tipsView.showError(null, new CommentRetryClickListener(activity));
			} else {
				activity.tipsView.setVisibility(View.GONE);
				activity.listView.loadMoreComplete();
				Toast.makeText(activity, "加载更多失败，请稍候重试", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
			CircleContentCommentActivity.loadCommentPage(activity, 1);
			break;
		case 4:
			Toast.makeText(activity, msg.obj != null ? (String) msg.obj : "评论失败，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
