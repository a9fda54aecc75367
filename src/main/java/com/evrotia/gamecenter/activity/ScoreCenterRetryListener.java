/*
 * Retry action for the score center's error view, reloading score info through the handler's
 * activity.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class ScoreCenterRetryListener implements View.OnClickListener {

    final ScoreCenterHandler listenerHandler;

    ScoreCenterRetryListener(ScoreCenterHandler handler) {
        listenerHandler = handler;
    }

    @Override
    public final void onClick(View v) {
        listenerHandler.activity.loadScoreInfo();
    }
}
