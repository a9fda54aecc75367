/*
 * Handler for MoreRecommendActivity. Message 0 refreshes the list and then falls through into case
 * 1, which completes loading and hides the tips view. Message 1 does only the latter.
 */
package com.evrotia.gamecenter.views.recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MoreRecommendHandler extends Handler {
    final MoreRecommendActivity activity;

    MoreRecommendHandler(MoreRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.refreshList();
            case 1:
                activity.listView.loadComplete();
                activity.tipsView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
