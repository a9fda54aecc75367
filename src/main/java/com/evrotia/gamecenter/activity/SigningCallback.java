/*
 * Turns the sign-in info request into handler messages. A non-null SigningInfo goes out as 10901,
 * while a null result or a failure sends 109011, which shows the retryable error view.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.callbacks.ExchangeListener;
import com.evrotia.gamecenter.model.SigningInfo;

final class SigningCallback implements ExchangeListener {
    final SigningActivity activity;

    SigningCallback(final SigningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final Object result2, final int resultCode2) {
        SigningInfo info = (SigningInfo) result2;

        if (info != null) {
            // 成功之后发送消息
            activity.handler.obtainMessage(10901, info).sendToTarget();
        } else {
            activity.handler.sendEmptyMessage(109011);
        }
    }

    @Override
    public final void onFailure() {
        activity.handler.sendEmptyMessage(109011);
    }
}
