/*
 * Click listener that hands every click on its view to the detail activity's performAction.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;

final class DetailActionClickListener implements View.OnClickListener {
    final AppDetailedActivity activity;

    DetailActionClickListener(AppDetailedActivity appdetailedactivity) {
        activity = appdetailedactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.performAction();
    }
}
