/*
 * Receives the result of SortThread for MyGameEditActivity: what 2, which the thread posts when
 * sorting ends, binds the sorted games and their check states into checkViewGroup.
 */
package com.evrotia.gamecenter.views.mygame;

import android.os.Handler;
import android.os.Message;

/**
 * 编辑页面的处理器
 */
final class EditActivityHandler extends Handler {
    /**
     * 编辑页面
     */
    final MyGameEditActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    EditActivityHandler(MyGameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 2:
                // Binding is skipped if either list is missing; the progress indicator is still
                // hidden.
                if (activity.gameList != null && activity.checkStates != null) {
                    activity.checkViewGroup.setData(activity.gameList, activity.checkStates);
                }

                activity.hideProgress();

                break;
            default:
                break;
        }
        // Runs for every message, whatever its what value, so progress never stays on screen after
        // a message.
        activity.hideProgress();
    }
}
