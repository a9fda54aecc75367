/*
 * Loads the next page of MoreRecommendActivity's list. On the last page it shows a no-more-data
 * toast unless hasLoaded is set, then updates the retry view. Otherwise it shows the loading
 * footer and requests the next page with the activity as callback.
 */
package com.evrotia.gamecenter.views.recommend;

import android.widget.FrameLayout;
import android.widget.Toast;

import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.ui.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
    final MoreRecommendActivity activity;

    LoadMoreListener(MoreRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // With totalPages 3, pageIndex 2 stops here, while pageIndex 1 requests page 2.
        if (activity.pageIndex >= activity.totalPages - 1) {
            if (!activity.hasLoaded) {
                Toast.makeText(activity.getApplicationContext(), "无更多数据可以加载",
                        Toast.LENGTH_SHORT).show();
                activity.updateRetryViewVisibility();
            }
        } else {
            activity.listView.showLoadingFooter(
                    (FrameLayout) activity.listView
                            .getParent());
            GameRequestManager.getInstance().requestRecommendPage(
                    activity.pageIndex + 1, activity);
        }
    }
}
