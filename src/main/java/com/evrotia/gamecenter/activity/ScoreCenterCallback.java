/*
 * Relays the score-center request to the handler: the result is cast to PrivilegeGroup and sent as
 * 102, even when null, and failure sends an empty 101.
 */
package com.evrotia.gamecenter.activity;

import android.os.Message;

import com.evrotia.gamecenter.callbacks.ExchangeListener;
import com.evrotia.gamecenter.model.PrivilegeGroup;

final class ScoreCenterCallback implements ExchangeListener {
    final ScoreCenterActivity activity;

    ScoreCenterCallback(final ScoreCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final Object result2, final int resultCode2) {
        PrivilegeGroup group = (PrivilegeGroup) result2;
        // A null group still makes the handler hide the tips view and show the score views.
        Message msg1 = activity.handler.obtainMessage(102, group);
        msg1.sendToTarget();
    }

    @Override
    public final void onFailure() {
        activity.handler.sendEmptyMessage(101);
    }
}
