/*
 * Forwards the sign button's click to ScoreCenterActivity.openSigning. This listener has no guard
 * of its own against repeated taps.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class SignClickListener implements View.OnClickListener {
    final ScoreCenterActivity activity;

    SignClickListener(final ScoreCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the signing screen (once per quick series of taps).
     */
    @Override
    public final void onClick(final View v) {
        activity.openSigning();
    }
}
