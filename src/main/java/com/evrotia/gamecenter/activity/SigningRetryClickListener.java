/*
 * Click listener that reloads sign-in info in the activity, ignoring the clicked view.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class SigningRetryClickListener implements View.OnClickListener {
    final SigningActivity activity;

    SigningRetryClickListener(final SigningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        activity.loadSigningInfo();
    }
}
