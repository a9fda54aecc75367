/*
 * The tapped view must be a dot view. Its index goes to the indicator's listener, and the tap is
 * ignored when no listener is set.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.view.View;

/**
 * A tapped dot moves the grid to its page.
 */
final class DotClickListener implements View.OnClickListener {
	private final ScreenIndicator indicator;

	DotClickListener(ScreenIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View v) {
		if (indicator.listener != null) {
			indicator.listener.onPositionChanged(((DotView) v).index);
		}
	}
}
