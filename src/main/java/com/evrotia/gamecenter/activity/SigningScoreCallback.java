/*
 * Reports the sign-in submit result. A non-null Integer score is sent as 10902, and a null result
 * or a failure sends 109021, which toasts and closes the dialog.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

final class SigningScoreCallback implements ExchangeListener {
    final SigningActivity activity;

    SigningScoreCallback(final SigningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final Object result2, final int resultCode2) {
        Integer score = (Integer) result2;
        if (score != null) {
            activity.handler.obtainMessage(10902, score).sendToTarget();
        } else {
            activity.handler.sendEmptyMessage(109021);
        }
    }

    @Override
    public final void onFailure() {
        activity.handler.sendEmptyMessage(109021);
    }
}
