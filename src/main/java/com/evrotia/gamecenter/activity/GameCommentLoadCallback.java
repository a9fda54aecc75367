/*
 * Forwards a load-more comment result to the handler as 104, with the result code in arg1 and the
 * list in obj, or as 105 on failure.
 */
package com.evrotia.gamecenter.activity;

import android.os.Message;

import java.util.List;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

final class GameCommentLoadCallback implements ExchangeListener {

    final GameCommentLoadMoreListener callback;

    GameCommentLoadCallback(final GameCommentLoadMoreListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(final Object result2, final int resultCode2) {
        List list = (List) result2;
        // A null list still sends 104, and the handler then only closes the footer; an empty list
        // also advances offset there.
        Message msg = callback.activity.handler.obtainMessage(104, resultCode2, 0,
                list);
        msg.sendToTarget();
    }

    @Override
    public final void onFailure() {
        Message msg = callback.activity.handler.obtainMessage(105);
        msg.sendToTarget();
    }
}
