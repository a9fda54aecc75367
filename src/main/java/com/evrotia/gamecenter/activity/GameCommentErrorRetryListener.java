/*
 * Retry action for the comment list's error view; a click reloads comments through the handler's
 * activity.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class GameCommentErrorRetryListener implements View.OnClickListener {

    final GameCommentHandler handler;

    GameCommentErrorRetryListener(GameCommentHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        handler.activity.loadComments();
    }
}
