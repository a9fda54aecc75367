/*
 * Click listener that calls the activity's loadDevelopGames to refresh its list; the clicked view
 * is unused.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class SameDevelopGameRefreshListener implements View.OnClickListener {
    final SameDevelopGameListActivity activity;

    SameDevelopGameRefreshListener(SameDevelopGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadDevelopGames();
    }
}
