/*
 * Setting any click listener makes an Android view clickable, and that is how the track takes the
 * touch; the click itself runs nothing here.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.view.View;

/**
 * Makes the slider's track take the touch, so the whole gesture passes through the slider's
 * onInterceptTouchEvent, which turns the tap into a page.
 */
final class SliderClickListener implements View.OnClickListener {
	SliderClickListener(SliderIndicator slider) {
	}

	@Override
	public void onClick(View v) {
	}
}
