package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.views.CommentPublishListener;

/**
 * The comment dialog's callback: a published comment reloads the comments from the
 * first page.
 */
final class GameCommentAdapterListener implements CommentPublishListener {

    final GameCommentListActivity activity;

    GameCommentAdapterListener(GameCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommentPublished() {
        activity.offset = 0;
        activity.loadComments();
    }
}
