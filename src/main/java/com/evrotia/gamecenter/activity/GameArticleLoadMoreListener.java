/*
 * When the list reaches its end, requests the next article page of 10 for the activity's game id
 * and type, showing a loading footer meanwhile.
 */
package com.evrotia.gamecenter.activity;

import android.widget.FrameLayout;

import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.ui.LoadMoreListener;

final class GameArticleLoadMoreListener implements LoadMoreListener {

    final GameArticleListActivity activity;

    GameArticleLoadMoreListener(final GameArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // The loading flag, cleared by GameArticleHandler on any message, drops repeat triggers
        // while a request is in flight.
        if (activity.loading) {
            return;
        }
        activity.loading = true;
        activity.listView.showLoadingFooter((FrameLayout) activity.contentView.getParent());
        GameRequestManager.getInstance().requestGameList(activity.gameId, activity.gameType,
                activity.pageNo, 10,
                new GameArticleLoadCallback(this));
    }
}
