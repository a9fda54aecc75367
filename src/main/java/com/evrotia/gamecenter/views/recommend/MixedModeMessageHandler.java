/*
 * Handler callback that applies recommendation data delivered to MixedModeContainer. For message 0
 * it hides the tips view. If a LayoutNode arrived, it recycles the container and sets that node;
 * if not, it sets null. Every other message is ignored.
 */
package com.evrotia.gamecenter.views.recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evrotia.gamecenter.model.LayoutNode;

final class MixedModeMessageHandler implements Handler.Callback {
    final MixedModeContainer container;

    MixedModeMessageHandler(MixedModeContainer container) {
        this.container = container;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                container.tipsView.setVisibility(View.GONE);
                if (msg.obj != null && msg.obj instanceof LayoutNode) {
                    container.recycle();
                    container.setData((LayoutNode) msg.obj, true);
                } else {
                    container.setData(null, true);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
