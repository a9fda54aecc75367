/*
 * Reads the current score from GameAppTracker on a background thread. Back on the UI thread, it
 * writes the score into the activity's score view using the current-score format.
 */
package com.evrotia.gamecenter.views.privilege;

import android.os.AsyncTask;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.GameAppTracker;

/**
 * 获取积分的异步线程
 */
final class ScoreLoadTask extends AsyncTask {
	
	final PersonalCenterActivity activity;

	ScoreLoadTask(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	final protected Object doInBackground(Object... params) {
		return GameAppTracker.getInstance().getScore();
	}
	
	/**
	 * 积分加载完成时调用
	 */
	@Override
	final protected void onPostExecute(Object result) {
		// A null score leaves the score view unchanged.
		Integer score = (Integer) result;
		super.onPostExecute(score);
		if (score != null) {
			activity.scoreView.setText(activity.getResources().getString(
					R.string.privilege_cur_score, score));
		}
	}
}
