package com.evrotia.gamecenter.activity;

import android.os.Message;

import java.util.List;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

final class GameArticleListCallback implements ExchangeListener {
    final GameArticleListActivity activity;

    GameArticleListCallback(final GameArticleListActivity activity) {
        this.activity = activity;
    }

    /**
     * For the first page, pageNo advances here and only for a non-empty list. Any list, even null
     * or empty, sends 101, so the tips view is hidden.
     */
    @Override
    public final void onResult(final Object result2, final int resultCode2) {
        List list = (List) result2;
        if (list != null && list.size() > 0) {
            activity.pageNo++;
        }
        Message msg = activity.handler.obtainMessage(101,
                resultCode2, 0, list);
        msg.sendToTarget();
    }

    @Override
    public final void onFailure() {
        Message msg = activity.handler.obtainMessage(1010);
        msg.sendToTarget();
    }
}
