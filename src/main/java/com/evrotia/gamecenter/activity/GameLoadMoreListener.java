/*
 * Loads the next page of a developer's games on scroll, using flags on the activity. requesting
 * blocks a second request, and hasMore makes the end-of-list toast show only once.
 */
package com.evrotia.gamecenter.activity;

import android.widget.FrameLayout;
import android.widget.Toast;

import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.ui.OnLoadMoreListener;

final class GameLoadMoreListener implements OnLoadMoreListener {

    final SameDevelopGameListActivity activity;

    GameLoadMoreListener(final SameDevelopGameListActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the page after pageNo while the server's page count is not reached; the last page
     * is told once.
     */
    @Override
    public final void onLoadMore() {
        if (activity.requesting) {
            return;
        }
        // Example: pageNo 3 with totalCount 3 stops here, while pageNo 2 asks for page 3.
        if (activity.pageNo >= activity.totalCount) {
            if (activity.hasMore) {
                activity.hasMore = false;
                Toast.makeText(activity, "无更多数据可以加载", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // It is set before the request goes out, so a scroll during the request returns at the
        // first check.
        activity.requesting = true;
        activity.listView.showLoadingFooter((FrameLayout) activity.listView.getParent());
        // The activity itself is passed as the request's callback.
        GameRequestManager.getInstance().requestSearchPage("", activity.developId, activity.pageNo + 1,
                activity);
    }
}
