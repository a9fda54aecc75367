package com.evrotia.gamecenter;

import android.app.Application;
import android.content.Context;

/**
 * The game centre's Application: holds the app context for the classes that are not given one.
 */
public class GameCenterApp extends Application {
    /** Set when the boot screen opens the user guide instead of the main screen. */
    public static boolean showGuide = false;

    private static GameCenterApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static GameCenterApp getInstance() {
        return instance;
    }
}
