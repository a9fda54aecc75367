/*
 * Runs in the background and turns each tracked app's pendingScore into a play score record. While
 * holding the trackedApps lock, it sums the positive pending scores, builds one ScoreEntry per app
 * with the current user id and time, and resets each pendingScore to 0 so it is not counted twice.
 * The total is added to the local score and the records are saved, and the listener then receives
 * the tracked apps.
 */
package com.evrotia.gamecenter.callbacks;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.data.bean.ScoreCode;
import com.evrotia.gamecenter.storage.entity.ScoreEntry;

/**
 * Collects pending play scores of the tracked apps and saves them.
 */
final class PlayScoreSubmitTask extends AsyncTask<Object, Integer, Object> {

	final GameAppTracker tracker;

	PlayScoreSubmitTask(GameAppTracker gameAppTracker) {
		tracker = gameAppTracker;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return submitScores();
	}

	private Void submitScores() {
		int total = 0;
		String userId = UserSession.getInstance().getUserId();

		List<ScoreEntry> items = new ArrayList<ScoreEntry>();

		synchronized (tracker.trackedApps) {
			for (AppInfo info : tracker.trackedApps) {
				if (info.pendingScore > 0) {
					// For example, two apps with pending scores of 3 and 5 give a total of 8 and
					// two entries.
					total += info.pendingScore;

					ScoreEntry entry = new ScoreEntry(userId, info.title, info.packageName, info.versionCode,
							ScoreCode.SCODE_PLAY.getCode(), info.pendingScore, new Date());
					info.pendingScore = 0;
					items.add(entry);
				}
			}
		}

		int type = UserSession.getInstance().getLoginType();
		ScoreManager.getInstance(tracker.context).addLocalScore(userId, total);
		ScoreManager.getInstance(tracker.context).saveScoreRecords(items);

		// A login type other than 1 refreshes the tracker's score from local storage; type 1 sends
		// the new records to requestUserSync instead.
		if (1 != type) {
			int score = ScoreManager.getInstance(tracker.context).getLocalScore(userId);
			tracker.updateScore(score);

			ScoreManager.getInstance(tracker.context).uploadScoreList(tracker.trackedApps);

			if (null != tracker.listener) {
				tracker.listener.onLoaded(tracker.trackedApps);
			}
		} else {
			GameRequestManager.getInstance().requestUserSync(userId, items, GameAppTracker.getInstance());

			if (null != tracker.listener) {
				tracker.listener.onLoaded(tracker.trackedApps);
			}

			ScoreManager.getInstance(tracker.context).uploadScoreList(tracker.trackedApps);
		}

		return null;
	}
}
