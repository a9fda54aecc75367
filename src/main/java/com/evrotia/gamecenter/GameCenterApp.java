package com.evrotia.gamecenter;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.prefs.SettingsPrefs;
import com.evrotia.ggheart.appgame.download.DownloadController;
import com.evrotia.ggheart.appgame.download.DownloadService;
import com.evrotia.ggheart.appgame.download.DownloadTask;
import com.evrotia.ggheart.appgame.download.ServiceBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The game centre's Application: keeps the one app context and hands the request manager its
 * context and preferences; starts and binds the download service and hands on its controller.
 */
public class GameCenterApp extends Application {
    /** Set when the boot screen opens the user guide instead of the main screen. */
    public static boolean showGuide = false;

    private static GameCenterApp instance;
    private static DownloadController downloadController;

    private final ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A host that runs no services (Robolectric unless told) connects with no binder.
            if (service instanceof ServiceBinder) {
                downloadController = ((ServiceBinder) service).getController();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadController = null;
        }
    };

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
        Intent downloadService = new Intent(this, DownloadService.class);
        startService(downloadService);
        bindService(downloadService, downloadConnection, Context.BIND_AUTO_CREATE);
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

    public static DownloadController getDownloadController() {
        return downloadController;
    }

    /** The app answers for the download tasks (getTask, removeTask, removeTasks). */
    public static GameCenterApp getDownloadManager() {
        return downloadController == null ? null : instance;
    }

    public DownloadTask getTask(long taskId) {
        return downloadController == null ? null : downloadController.getTaskById(taskId);
    }

    public void removeTask(long taskId) {
        if (downloadController != null) {
            downloadController.removeTask(taskId);
        }
    }

    public void removeTasks(List<Long> taskIds) {
        for (Long taskId : new ArrayList<Long>(taskIds)) {
            removeTask(taskId);
        }
    }

    /** Tells that downloads will use the mobile network. */
    public static Toast getNetworkTip() {
        return Toast.makeText(instance, R.string.no_wifi_download, Toast.LENGTH_LONG);
    }
}
