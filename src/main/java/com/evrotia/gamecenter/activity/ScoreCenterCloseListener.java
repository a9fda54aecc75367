/*
 * Close button listener that finishes the score center activity on click.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class ScoreCenterCloseListener implements View.OnClickListener {
    final ScoreCenterActivity activity;

    ScoreCenterCloseListener(final ScoreCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
