/*
 * Click listener that reloads comments from the activity; the clicked view is not used.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class GameCommentRetryListener implements View.OnClickListener {

    final GameCommentListActivity activity;

    GameCommentRetryListener(GameCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadComments();
    }
}
