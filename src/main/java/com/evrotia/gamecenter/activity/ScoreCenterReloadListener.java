package com.evrotia.gamecenter.activity;

import android.view.View;

final class ScoreCenterReloadListener implements View.OnClickListener {
    final ScoreCenterActivity activity;

    ScoreCenterReloadListener(final ScoreCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads score info for the owning activity. The clicked view is ignored.
     */
    @Override
    public final void onClick(final View v) {
        activity.loadScoreInfo();
    }
}
