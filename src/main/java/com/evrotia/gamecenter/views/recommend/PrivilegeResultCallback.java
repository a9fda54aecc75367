/*
 * Turns the result of the retry request started by RetryLoadClickListener into message 0 on the
 * container's handler. A loaded result is first passed through MixedModeContainer.fillChildNodes;
 * a failure sends null instead of a node.
 */
package com.evrotia.gamecenter.views.recommend;

import android.os.Message;

import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.views.privilege.PrivilegeDetailListener;

final class PrivilegeResultCallback implements PrivilegeDetailListener {
    final RetryLoadClickListener retryListener;

    PrivilegeResultCallback(RetryLoadClickListener listener) {
        retryListener = listener;
    }

    @Override
    public final void onDetailLoaded(LayoutNode recommendData) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = MixedModeContainer.fillChildNodes(recommendData);
        retryListener.container.handler.sendMessage(msg);
    }

    @Override
    public final void onFailure() {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = null;
        retryListener.container.handler.sendMessage(msg);
    }
}
