/*
 * Click listener that reloads the pack list through the activity's loadPacks, whatever view was
 * clicked.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class GamePacksRetryListener implements View.OnClickListener {

    final GamePacksListActivity activity;

    GamePacksRetryListener(final GamePacksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        activity.loadPacks();
    }
}
