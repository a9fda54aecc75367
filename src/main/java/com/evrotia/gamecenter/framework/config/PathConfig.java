/*
 * Fixed download locations, computed once when the class loads: the APK folder on external
 * storage, and the JSON file that holds download progress in the app's files directory.
 */
package com.evrotia.gamecenter.framework.config;

import android.os.Environment;

import com.evrotia.gamecenter.GameCenterApp;

import java.io.File;

/** Where downloads go: the APKs on the SD card, the tasks' progress in the app's files dir. */
public final class PathConfig {
    public static final String apkDir = Environment.getExternalStorageDirectory().getPath() + "/2324game/download/";
    /**
     * Needs GameCenterApp's context to be ready when this class is first loaded.
     */
    public static final String DOWNLOAD_PROGRESS_PATH =
            new File(GameCenterApp.getAppContext().getFilesDir(), "download_progress.json").getPath();

    private PathConfig() {
    }
}
