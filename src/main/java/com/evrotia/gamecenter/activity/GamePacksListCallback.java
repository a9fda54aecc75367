/*
 * Sorts the first-page pack result into handler messages. Failure or a null list sends 1010, an
 * empty list sends 1011, and a non-empty one advances pageNo and sends 101 with the result code as
 * arg1.
 */
package com.evrotia.gamecenter.activity;

import android.os.Message;

import java.util.List;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

final class GamePacksListCallback implements ExchangeListener {
    final GamePacksListActivity activity;

    GamePacksListCallback(final GamePacksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final Object result2, final int resultCode2) {
        List list = (List) result2;
        if (list == null) {
            activity.handler.obtainMessage(1010).sendToTarget();
        } else if (list.size() > 0) {
            activity.pageNo++;
            Message msg = activity.handler.obtainMessage(101, resultCode2,
                    0, list);
            msg.sendToTarget();
        } else {
            activity.handler.obtainMessage(1011).sendToTarget();
        }
    }

    @Override
    public final void onFailure() {
        activity.handler.obtainMessage(1010).sendToTarget();
    }
}
