/*
 * Loads the user's score off the UI thread and writes a non-null result into the container's score
 * view once the task finishes.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.os.AsyncTask;

import com.evrotia.gamecenter.callbacks.GameAppTracker;

final class ScoreLoadTask extends AsyncTask {
	final PrivilegeCenterContainer container;

	ScoreLoadTask(PrivilegeCenterContainer container) {
		this.container = container;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Runs on a background thread, so the tracker call does not block the UI.
		return GameAppTracker.getInstance().getScore();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is cast to Integer, so getScore's value must be an Integer or null. A null
		// result leaves the shown score unchanged.
		Integer score = (Integer) result;
		super.onPostExecute(score);
		if (score != null) {
			container.scoreView.setScore(score);
		}
	}
}
