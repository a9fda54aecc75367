/*
 * When the list reaches its end, requests the next page of 10 packs for the activity's game at
 * pageNo, with a loading footer shown over the content view's parent.
 */
package com.evrotia.gamecenter.activity;

import android.widget.FrameLayout;

import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.ui.LoadMoreListener;

final class GamePacksLoadMoreListener implements LoadMoreListener {

    final GamePacksListActivity activity;

    GamePacksLoadMoreListener(final GamePacksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // Ignored while a request is still loading.
        if (activity.loading) {
            return;
        }
        activity.loading = true;
        activity.listView.showLoadingFooter((FrameLayout) activity.contentView.getParent());
        GameRequestManager.getInstance().requestGamePage(activity.gameId, activity.pageNo, 10,
                new GamePacksLoadCallback(this));
    }
}
