/*
 * Click listener that reloads score info in the activity; the clicked view is ignored.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class ScoreCenterRetryClickListener implements View.OnClickListener {
    final ScoreCenterActivity activity;

    ScoreCenterRetryClickListener(final ScoreCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.loadScoreInfo();
    }
}
