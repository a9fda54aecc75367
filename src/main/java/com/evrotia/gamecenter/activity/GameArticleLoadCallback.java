/*
 * Forwards a load-more result to the article handler as 102, with the result code as arg1 and the
 * list as obj, or as 103 on failure.
 */
package com.evrotia.gamecenter.activity;

import android.os.Message;

import java.util.List;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

final class GameArticleLoadCallback implements ExchangeListener {
    final GameArticleLoadMoreListener callback;

    GameArticleLoadCallback(final GameArticleLoadMoreListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(final Object result2, final int resultCode2) {
        List list = (List) result2;
        // pageNo is not advanced here; the handler advances it only once the list is appended.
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
