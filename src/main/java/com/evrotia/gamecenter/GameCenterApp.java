package com.evrotia.gamecenter;

import android.app.Application;
import android.content.Context;

import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.prefs.SettingsPrefs;

/**
 * The game centre's Application: keeps the one app context and hands the request manager its
 * context and preferences.
 */
public class GameCenterApp extends Application {
    /** Set when the boot screen opens the user guide instead of the main screen. */
    public static boolean showGuide = false;

    private static GameCenterApp instance;

    private boolean loadImages = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GameRequestManager requestManager = GameRequestManager.getInstance();
        requestManager.context = this;
        requestManager.prefs = getSharedPreferences("gamecneter2324", Context.MODE_PRIVATE);
        refreshImageSetting();
        GameAppTracker.getInstance().init(this);
    }

    /** Pictures load unless the setting hides them while the network is not Wi-Fi. */
    public boolean shouldLoadIcon() {
        return loadImages;
    }

    public void refreshImageSetting() {
        loadImages = !SettingsPrefs.getInstance(this).isHideImagesWithoutWifi()
                || NetworkUtils.isWifi(this);
    }

    public static GameCenterApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
