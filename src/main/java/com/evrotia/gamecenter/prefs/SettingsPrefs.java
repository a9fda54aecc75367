/*
 * Holds the user's app settings from the "2324_SETTING" preferences file in a lazily created
 * singleton. The constructor reads every flag once into fields, and the getters return those
 * cached values. Each setter updates its field and commits the new value at once, so memory and
 * file stay in step. Changes made to the file by other means are only seen after loadSettings runs
 * again.
 */
package com.evrotia.gamecenter.prefs;

import android.content.Context;

public final class SettingsPrefs extends PrefsBase
{
    private static Context settingsContext = null;
    private static SettingsPrefs instance = null;

    public static SettingsPrefs getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SettingsPrefs(context);
        }
        return instance;
    }

    private SettingsPrefs(Context context)
    {
        // The application context is kept rather than the caller's, since this static field lives
        // as long as the process.
        settingsContext = context.getApplicationContext();
        prefs = settingsContext.getSharedPreferences("2324_SETTING",
                Context.MODE_PRIVATE);
        loadSettings();
    }

    public final void loadSettings()
    {
        // Defaults apply when a key is absent: auto download and auto install start on, and the
        // other flags start off.
        deleteApk = prefs.getBoolean("is_del_apk", false);
        sendMessage = prefs.getBoolean("is_send_msg", false);
        autoDownload = prefs.getBoolean("is_auto_download", true);
        hideImagesWithoutWifi = prefs.getBoolean(
                "is_not_wifi_not_show_game_image", false);
        autoInstall = prefs.getBoolean("is_auto_install", true);
    }

    private boolean deleteApk;

    public final boolean isDeleteApk()
    {
        return deleteApk;
    }

    public final void setDeleteApk(boolean deleteApk)
    {
        this.deleteApk = deleteApk;
        // commit blocks until the value is written to disk.
        prefs.edit().putBoolean("is_del_apk", deleteApk).commit();
    }

    private boolean sendMessage;
    private boolean autoDownload;
    private boolean hideImagesWithoutWifi;
    private boolean autoInstall;

    public final boolean isAutoDownload()
    {
        return autoDownload;
    }

    public final void setAutoDownload(boolean autoDownload)
    {
        this.autoDownload = autoDownload;
        prefs.edit().putBoolean("is_auto_download", autoDownload).commit();
    }

    public final boolean isHideImagesWithoutWifi()
    {
        return hideImagesWithoutWifi;
    }

    public final void setHideImagesWithoutWifi(boolean hide)
    {
        this.hideImagesWithoutWifi = hide;
        prefs.edit().putBoolean("is_not_wifi_not_show_game_image", hide).commit();
    }

    public final boolean isAutoInstall()
    {
        return autoInstall;
    }

    public final void setAutoInstall(boolean autoInstall)
    {
        this.autoInstall = autoInstall;
        prefs.edit().putBoolean("is_auto_install", autoInstall).commit();
    }
}
