/*
 * Runs one user sync off the UI thread: it reads the signed-in user's id, fetches that user's
 * stored score records through ScoreManager and hands both to the request manager, with the
 * tracker as the result listener. The task takes no parameters and returns nothing.
 */
package com.evrotia.gamecenter.callbacks;

import android.os.AsyncTask;

import com.evrotia.gamecenter.account.UserSession;

import java.util.List;

/**
 * Sends the user's score records not yet synced to the server (user sync, URL 8).
 */
final class ScoreSyncTask extends AsyncTask<Object, Integer, Object> {
    final GameAppTracker tracker;

    ScoreSyncTask(GameAppTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String userId = UserSession.getInstance().getUserId();
        List records = ScoreManager.getInstance(tracker.context).queryScoreRecords(userId);
        GameRequestManager.getInstance().requestUserSync(userId, records, tracker);
        return null;
    }
}
