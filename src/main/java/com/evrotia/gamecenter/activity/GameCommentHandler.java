/*
 * Applies comment-list results on the main thread. 101 installs the first page, 103 toasts that
 * there are no comments and hides the tips view, and 102 shows the error view with a retry. 104
 * appends a page and 105 only closes the load-more footer. Every message clears the loading flag
 * so the next load-more can run.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import com.evrotia.gamecenter.adapter.CommentAdapter;

final class GameCommentHandler extends Handler {

    final GameCommentListActivity activity;

    GameCommentHandler(final GameCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                if (msg.obj != null && msg.obj instanceof List) {
                    activity.comments = (List) msg.obj;
                    // A first page replaces the list and the adapter; the game id is passed to the
                    // adapter as well.
                    activity.commentAdapter = new CommentAdapter(activity, activity.comments,
                            activity.gameId);
                    activity.listView.setAdapter(activity.commentAdapter);
                    activity.listView.setPageIndex(msg.arg1);
                }
                activity.tipsView.setVisibility(View.GONE);
                break;
            case 102:
                activity.tipsView.showError(null, new GameCommentErrorRetryListener(this));
                break;
            case 103:
                Toast.makeText(activity, "还没有评论喔", Toast.LENGTH_SHORT).show();
                activity.tipsView.setVisibility(View.GONE);
                break;
            case 104:
                // Appending is skipped unless a first page has set both the list and the adapter;
                // offset advances only when a page is appended.
                if (msg.obj != null && msg.obj instanceof List && activity.comments != null
                        && activity.commentAdapter != null) {
                    activity.offset++;
                    activity.comments.addAll((List) msg.obj);
                    activity.commentAdapter.notifyDataSetChanged();
                    activity.listView.setPageIndex(msg.arg1);
                }
                activity.listView.loadComplete();
                break;
            case 105:
                activity.listView.loadComplete();
                break;
            default:
                break;
        }
        activity.loading = false;
    }
}
