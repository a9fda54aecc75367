/*
 * Applies the game marks from the server to the tracked apps in the background, then notifies the
 * listener on the UI thread. The work runs only when score exceeds the tracker's mode and
 * ScoreUtils accepts the marks; the score is then stored as a DailyScore entry. When at least one
 * mark matched an app, onPostExecute uploads all tracked apps and calls onLoaded, onRefresh and
 * onEmpty, in that order.
 */
package com.evrotia.gamecenter.callbacks;

import android.os.AsyncTask;

import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.storage.ScoreStore;
import com.evrotia.gamecenter.storage.ScoreUtils;
import com.evrotia.gamecenter.storage.entity.DailyScore;
import com.evrotia.gamecenter.model.GameMarkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies received game marks to the tracked apps.
 */
final class ScoreSaveTask extends AsyncTask<Object, Integer, Object> {

	final GameAppTracker tracker;
	final int score;
	final List<GameMarkInfo> marks;

	ScoreSaveTask(GameAppTracker tracker, int value, List<GameMarkInfo> list) {
		this.tracker = tracker;
		score = value;
		marks = list;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		if (score > tracker.mode) {
			ScoreUtils.init(tracker.context);
			if (!ScoreUtils.isValid(marks)) return null;

			ScoreStore.init(tracker.context);
			ScoreStore.insertEntry(new DailyScore("", String.valueOf(score)));

			List<AppInfo> list = new ArrayList<AppInfo>();
			for (GameMarkInfo mark : marks) {
				AppInfo info = tracker.findTrackedByPackage(mark.packageName);
				if (null == info) { // Find by title.
					info = tracker.findTrackedByTitle(mark.title);
				}

				if (info != null) {
					// Status 1 sets markStatus to 1 and copies the mark's time and id. Any other
					// status sets markStatus to 2 and keeps the existing time and id.
					if (1 == mark.status) {
						info.markStatus = 1;
						info.markTime = mark.markTime;
						info.markId = mark.markId;
					} else {
						info.markStatus = 2;
					}

					list.add(info);
				}
			}

			return list;
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List<AppInfo> list = (List<AppInfo>) result;
		if (null == list || list.size() <= 0) {
			return;
		}

		ScoreManager.getInstance(tracker.context).uploadScoreList(tracker.trackedApps);

		if (null != tracker.listener) {
			tracker.listener.onLoaded(tracker.trackedApps);
			tracker.listener.onRefresh();
			tracker.listener.onEmpty();
		}
	}
}
