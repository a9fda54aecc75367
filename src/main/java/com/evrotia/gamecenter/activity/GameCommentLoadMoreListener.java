/*
 * When the list reaches its end, requests the next 10 comments from the activity's current offset
 * and shows a loading footer in the list's parent.
 */
package com.evrotia.gamecenter.activity;

import android.widget.FrameLayout;

import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.ui.LoadMoreListener;

final class GameCommentLoadMoreListener implements LoadMoreListener {

    final GameCommentListActivity activity;

    GameCommentLoadMoreListener(final GameCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // loading stays true until GameCommentHandler handles a message, so triggers before then
        // are ignored.
        if (activity.loading) {
            return;
        }
        activity.loading = true;
        activity.listView.showLoadingFooter((FrameLayout) activity.listView.getParent());
        GameRequestManager.getInstance()
                .requestGameRanking(activity.gameId, activity.offset, 10,
                        new GameCommentLoadCallback(this));
    }
}
