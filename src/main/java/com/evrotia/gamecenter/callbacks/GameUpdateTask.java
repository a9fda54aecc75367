/*
 * Runs on a background thread and copies incoming app data into the tracker's tracked apps. While
 * holding the lock on trackedApps, it merges each incoming AppInfo whose package is tracked into
 * the tracked entry through update, and hands the merged entries to ScoreManager.uploadScoreList.
 * The listener is then told to refresh. Incoming apps with no tracked match are skipped.
 */
package com.evrotia.gamecenter.callbacks;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.evrotia.gamecenter.data.bean.AppInfo;

/**
 * Merges updated app info into the tracked apps.
 */
final class GameUpdateTask extends AsyncTask<Object, Integer, Object> {

	final GameAppTracker tracker;
	final List<AppInfo> apps;

	GameUpdateTask(GameAppTracker tracker, List<AppInfo> list) {
		this.tracker = tracker;
		apps = list;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return doUpdate(apps);
	}

	private Void doUpdate(List<AppInfo> list) {
		for (AppInfo info : list) {
			AppInfo local = tracker.findTrackedByPackage(info.packageName);
			if (null != local && info.versionCode > local.versionCode) {
				break;
			}
		}

		synchronized (tracker.trackedApps) {
			List<AppInfo> changed = new ArrayList<AppInfo>();
			for (AppInfo info : list) {
				int index = tracker.indexOfTracked(info.packageName);
				if (-1 != index) {
					AppInfo local = tracker.trackedApps.get(index);
					local.update(info);
					changed.add(local);
				}
			}
			ScoreManager.getInstance(tracker.context).uploadScoreList(changed);
		}

		if (null != tracker.listener) {
			tracker.listener.onRefresh();
		}

		return null;
	}
}
