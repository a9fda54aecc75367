/*
 * Forwards a load-more pack result to the activity's handler as 102, with the result code in arg1
 * and the list in obj, or as 103 on failure.
 */
package com.evrotia.gamecenter.activity;

import android.os.Message;

import java.util.List;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

final class GamePacksLoadCallback implements ExchangeListener {
    final GamePacksLoadMoreListener callback;

    GamePacksLoadCallback(final GamePacksLoadMoreListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(final Object result2, final int resultCode2) {
        List list = (List) result2;
        // The list is sent as it is, even null; the handler decides whether to append it.
        Message msg = callback.activity.handler.obtainMessage(102, resultCode2, 0,
                list);
        msg.sendToTarget();
    }

    @Override
    public final void onFailure() {
        Message msg = callback.activity.handler.obtainMessage(103);
        msg.sendToTarget();
    }
}
