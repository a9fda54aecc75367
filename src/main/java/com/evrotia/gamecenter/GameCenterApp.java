package com.evrotia.gamecenter;

import android.app.Application;
import android.content.Context;

import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.callbacks.GameRequestManager;

/**
 * The game centre's Application: keeps the one app context and hands the request manager its
 * context and preferences.
 */
public class GameCenterApp extends Application {
    /** Set when the boot screen opens the user guide instead of the main screen. */
    public static boolean showGuide = false;

    private static GameCenterApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GameRequestManager requestManager = GameRequestManager.getInstance();
        requestManager.context = this;
        requestManager.prefs = getSharedPreferences("gamecneter2324", Context.MODE_PRIVATE);
        GameAppTracker.getInstance().init(this);
    }

    public static GameCenterApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
