/*
 * Static entry points over the download controller that GameCenterApp provides. Each method looks
 * the controller up on every call. When no controller is available, a method quietly does nothing
 * or returns null, so callers need not check whether the download service is running.
 */
package com.evrotia.gamecenter.download;

import android.content.Context;

import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.config.PathConfig;
import com.evrotia.ggheart.appgame.download.AppDownloadListener;
import com.evrotia.ggheart.appgame.download.DownloadController;
import com.evrotia.ggheart.appgame.download.DownloadTask;

/** The screens' way to the download service: add a game's APK download, find, pause and resume tasks. */
public final class DownloadManager {
    private DownloadManager() {
    }

    /**
     * Queues the APK at url into PathConfig.apkDir + fileName under the game's id, with the app
     * notification listener. The task keeps the shown name as its save path and the icon URL as its
     * title, the module id as its error code (as the saved tasks are read back).
     */
    public static void addDownload(Context context, long id, String packageName, String url, String name,
            String fileName, int iconType, String versionName, String iconUrl, String extra, int module) {
        DownloadController controller = GameCenterApp.getDownloadController();
        if (controller == null) {
            return;
        }
        DownloadTask task = new DownloadTask(id, url, name, PathConfig.apkDir + fileName, packageName, iconType,
                iconUrl, fileName, extra, module);
        // addTask returns the id the controller gives the task, and the listener is registered by
        // class name against that id, so it is tied to this task only.
        long taskId = controller.addTask(task);
        controller.addListener(taskId, AppDownloadListener.class.getName());
    }

    public static DownloadTask getTask(long id) {
        DownloadController controller = GameCenterApp.getDownloadController();
        // Null both when no controller exists and when the controller has nothing for the id.
        return controller == null ? null : controller.getTaskById(id);
    }

    public static void pause(long id) {
        DownloadController controller = GameCenterApp.getDownloadController();
        if (controller != null) {
            controller.pauseTask(id);
        }
    }

    public static void resume(long id) {
        DownloadController controller = GameCenterApp.getDownloadController();
        if (controller != null) {
            controller.resumeTask(id);
        }
    }
}
