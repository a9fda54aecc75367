/*
 * Keeps the score center in step with broadcasts. A score change sets the shown score, a login
 * refreshes the login state and reloads score info, and a logout refreshes the login state and
 * hides the score views.
 */
package com.evrotia.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScoreChangeReceiver extends BroadcastReceiver {
    final ScoreCenterActivity activity;

    ScoreChangeReceiver(final ScoreCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The action is dereferenced directly, so every intent delivered here needs a non-null
        // action.
        String action = intent.getAction();
        if (action.equals("action_2324gamecenter_scorechange")) {
            // A broadcast without a score extra sets the score text to -1.
            int score = intent.getIntExtra("score", -1);
            activity.scoreText.setScore(score);
        } else if (action.equals("action_2324gamecenter_personalLogin")
                || action.equals("action_2324gamecenter_personalLogin")) {
            activity.refreshLoginState();
            activity.loadScoreInfo();
        } else if (action.equals("action_2324gamecenter_personalLogin")
                || action.equals("action_2324gamecenter_personalLogout")) {
            // login is already handled above, so only logout reaches here
            activity.refreshLoginState();
            activity.hideScoreViews();
        }
    }
}
