/*
 * Applies replies for the same-developer game list to its views; any other message value is
 * ignored.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DevelopHandler extends Handler {

    final SameDevelopGameListActivity activity;

    DevelopHandler(final SameDevelopGameListActivity activity) {
        this.activity = activity;
    }

    /**
     * 0 shows the loaded games; 1 ends a request, loaded or not, and hides the loading views.
     */
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                activity.refreshList();
                break;
            case 1:
                // Both the footer and the full-screen tip are cleared, so the same message serves
                // a first load and a later page.
                activity.listView.loadComplete();
                activity.tipsView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
