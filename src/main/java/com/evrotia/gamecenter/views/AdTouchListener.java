/*
 * Pauses the ad view's auto-scrolling while a finger is down or moving, and resumes it on lift,
 * cancel, outside touch or any other action.
 */
package com.evrotia.gamecenter.views;

import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener implements View.OnTouchListener {
	final AdView adView;

	AdTouchListener(AdView view) {
		adView = view;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			adView.autoScroll = false;
			adView.stopAutoScroll();
			break;

		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		default:
			adView.autoScroll = true;
			adView.startAutoScroll();
			break;
		}
		// Returning false leaves the event unconsumed, so the view still handles it.
		return false;
	}
}
