/*
 * Retry action for the sign-in error view; a click reloads sign-in info through the handler's
 * activity.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class SigningErrorRetryListener implements View.OnClickListener {

    final SigningHandler handler;

    SigningErrorRetryListener(SigningHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        handler.activity.loadSigningInfo();
    }
}
