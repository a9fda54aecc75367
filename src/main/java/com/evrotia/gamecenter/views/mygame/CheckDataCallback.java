/*
 * Each run first updates the activity's check state and then hides its progress, always in that
 * order.
 */
package com.evrotia.gamecenter.views.mygame;

/** Run once the circles are laid out in the grid: the progress goes. */
final class CheckDataCallback implements Runnable {
	final GameCircleOrderActivity activity;

	CheckDataCallback(GameCircleOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onCheckStateChanged();
		activity.hideProgress();
	}
}
