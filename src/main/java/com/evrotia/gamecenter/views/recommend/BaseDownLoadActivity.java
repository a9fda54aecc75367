/*
 * One receiver listens for two actions while the screen exists. onReceive splits them by action.
 * Install broadcasts become onAppStateChanged, with a DownloadFlag built from the status code.
 * Every other action becomes onDownloadTask with the parcelled task. Subclasses override the empty
 * hooks.
 */
package com.evrotia.gamecenter.views.recommend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.ggheart.appgame.download.AppDownloadListener;
import com.evrotia.ggheart.appgame.download.DownloadTask;

/**
 * Base of the screens that show download buttons: while the screen exists it hears the download
 * listener's broadcasts and hands on a task's new state (onDownloadTask) and a package's install
 * state (onAppStateChanged).
 */
public class BaseDownLoadActivity extends Activity {

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_app_install".equals(intent.getAction())) {
                // A missing status extra is read as code 0.
                onAppStateChanged(intent.getStringExtra(AppDownloadListener.INSTALL_PACKAGE),
                        DownloadFlag.fromCode(intent.getIntExtra(AppDownloadListener.INSTALL_STATUS, 0)));
            } else {
                // The filter admits only the download and install actions, so anything that is not
                // install is a download update.
                onDownloadTask((DownloadTask) intent.getParcelableExtra(AppDownloadListener.UPDATE_DOWNLOAD_INFO));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("action_2324gamecenter_donwload");
        filter.addAction("action_app_install");
        // Registered in onCreate and unregistered in onDestroy; subclasses must call both supers
        // to keep them paired.
        registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    public void onDownloadTask(DownloadTask task) {
    }

    public void onAppStateChanged(String packageName, DownloadFlag flag) {
    }
}
