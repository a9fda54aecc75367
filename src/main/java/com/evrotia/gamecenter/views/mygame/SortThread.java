/*
 * Background loader for MyGameEditActivity: holding activity.lock, it reads the tracked apps into
 * selectedList, sorts a copy into gameList with GameNameComparator, and fills checkStates and
 * originalCheckStates with true for each status-1 game. Lists still null are replaced with empty
 * ones, then what 2 is posted to the activity's handler, which binds the data.
 */
package com.evrotia.gamecenter.views.mygame;

import android.os.Message;

import com.evrotia.gamecenter.data.bean.AppInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 排序线程
 */
final class SortThread extends Thread {
    /**
     * 编辑页面
     */
    final MyGameEditActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    SortThread(MyGameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        synchronized (activity.lock) {
            if (activity.appManager != null) {
                // The tracker must return an ArrayList here, since the result is cast and then
                // cloned.
                activity.selectedList = (ArrayList<AppInfo>) activity.appManager.getTrackedApps();

                if (activity.selectedList != null) {
                    // ArrayList.clone is shallow: gameList gets its own order but shares the
                    // AppInfo objects with selectedList, which keeps the tracker's order.
                    activity.gameList = (ArrayList<AppInfo>) activity.selectedList.clone();
                    GameNameComparator comparator = new GameNameComparator(this);
                    Collections.sort(activity.gameList, comparator);
                }

            }

            if (activity.gameList == null) {
                activity.gameList = new ArrayList<AppInfo>();
            }
            if (activity.checkStates == null) {
                activity.checkStates = new ArrayList<Boolean>();
            }
            if (activity.originalCheckStates == null) {
                activity.originalCheckStates = new ArrayList<Boolean>();
            }

            // With no appManager no states are added, leaving the state lists as they were.
            if (activity.gameList != null && activity.appManager != null) {
                for (int i = 0, lenth = activity.gameList.size(); i < lenth; i++) {
                    boolean stateBoolean;

                    if (((AppInfo) activity.gameList.get(i)).status == 1) {
                        stateBoolean = true;
                    } else {
                        stateBoolean = false;
                    }

                    // Position i of both state lists lines up with gameList[i] when the lists
                    // start empty.
                    activity.checkStates.add(i, stateBoolean);
                    activity.originalCheckStates.add(i, stateBoolean);
                }
            }

            Message message = activity.handler.obtainMessage();
            // 2 is the code EditActivityHandler binds the sorted data on.
            message.what = 2;
            activity.handler.sendMessage(message);
        }
    }
}
