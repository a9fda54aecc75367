/*
 * Fetches the score from GameAppTracker in the background, then shows it in the activity's score
 * text back on the UI thread.
 */
package com.evrotia.gamecenter.activity;

import android.os.AsyncTask;

import com.evrotia.gamecenter.callbacks.GameAppTracker;

final class ScoreLoadTask extends AsyncTask {
    final ScoreCenterActivity activity;

    ScoreLoadTask(final ScoreCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object... arg0) {
        Integer score = GameAppTracker.getInstance().getScore();
        return score;
    }

    @Override
    protected final void onPostExecute(final Object result2) {
        Integer score = (Integer) result2;
        super.onPostExecute(score);
        // A null score leaves the text unchanged.
        if (score != null) {
            activity.scoreText.setScore(score);
        }
    }
}
