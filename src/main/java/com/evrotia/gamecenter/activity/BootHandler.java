/*
 * Decides where the app goes after the boot screen. When message 10901 arrives, it opens the user
 * guide on first open and the main screen otherwise. Either way it then finishes the boot
 * activity, so Back does not return to it.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.views.guide.UserGuideActivity;

/**
 * 启动开屏Activity跳转
 * 
 */
final class BootHandler extends Handler {
    final BootActivity activity;

    BootHandler(final BootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 10901:
                // Only the guide path sets GameCenterApp.showGuide and saves the first-open flag.
                // The main-screen path does neither.
                if (activity.isFirstOpen()) {
                    GameCenterApp.showGuide = true;
                    Intent intent = new Intent(activity, UserGuideActivity.class);
                    activity.startActivity(intent);
                    // The flag is saved after the guide is started, so later launches take the
                    // main-screen branch.
                    activity.saveFirstOpenFlag();
                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                }
                activity.finish();
                break;
            default:
                break;
        }
    }
}
