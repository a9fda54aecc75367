/*
 * Click handler for the retry view that calls the activity's loadData to start loading again.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final MoreRecommendActivity activity;

    RetryClickListener(MoreRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.loadData();
    }
}
