/*
 * Applies the score-center request's outcome on the main thread. 102 updates the score info from a
 * PrivilegeGroup, then hides the tips view and shows the score views; 101 shows the error view
 * with a retry.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evrotia.gamecenter.model.PrivilegeGroup;

/**
 * 积分中心
 * 
 */
final class ScoreCenterHandler extends Handler {

    final ScoreCenterActivity activity;

    ScoreCenterHandler(final ScoreCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 102: {
                PrivilegeGroup data = (PrivilegeGroup) message.obj;
                // Without data the score views are still shown, with whatever they held before.
                if (data != null) {
                    activity.updateScoreInfo(data);
                }
                activity.tipsView.setVisibility(View.GONE);
                activity.showScoreViews();
                break;
            }
            case 101:
                activity.tipsView.showError(null, new ScoreCenterRetryListener(this));
                break;
            default:
                break;
        }
    }

}
