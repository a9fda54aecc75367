/*
 * Turns the first-page comment request's outcome into a handler message. A non-empty list advances
 * offset and sends 101, a null or empty list sends 103, and failure sends 102.
 */
package com.evrotia.gamecenter.activity;

import android.os.Message;

import java.util.List;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

final class GameCommentListCallback implements ExchangeListener {

    final GameCommentListActivity activity;

    GameCommentListCallback(final GameCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final Object result2, final int resultCode2) {
        List list = (List) result2;
        if (list != null && list.size() > 0) {
            // For the first page, offset advances here rather than in the handler, and only when
            // the list has items.
            activity.offset++;
            Message msg = activity.handler.obtainMessage(101,
                    resultCode2, 0, list);
            msg.sendToTarget();
        } else {
            // 列表为空
            activity.handler.obtainMessage(103).sendToTarget();
        }
    }

    @Override
    public final void onFailure() {
        Message msg = activity.handler.obtainMessage(102);
        msg.sendToTarget();
    }
}
