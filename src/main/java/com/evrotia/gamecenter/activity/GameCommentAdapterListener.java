package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.views.CommentActionListener;

/**
 * Holds the activity but overrides no CommentActionListener methods here.
 */
final class GameCommentAdapterListener implements CommentActionListener {

    final GameCommentListActivity activity;

    GameCommentAdapterListener(GameCommentListActivity activity) {
        this.activity = activity;
    }
}
