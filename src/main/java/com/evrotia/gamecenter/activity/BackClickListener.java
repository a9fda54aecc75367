/*
 * The back button of the same-developer game list closes that screen.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final SameDevelopGameListActivity activity;

    BackClickListener(final SameDevelopGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
