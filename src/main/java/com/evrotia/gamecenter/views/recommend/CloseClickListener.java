/*
 * Click handler that finishes the owning MoreRecommendActivity, closing that screen whenever the
 * attached view is tapped.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final MoreRecommendActivity activity;

    CloseClickListener(MoreRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }
}
