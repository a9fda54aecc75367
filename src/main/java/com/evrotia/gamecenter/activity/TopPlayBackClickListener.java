/*
 * Finishes TopPlayGameActivity when the view it listens to is tapped; it holds the activity only
 * for that call.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

/** The title bar's back closes the screen. */
final class TopPlayBackClickListener implements View.OnClickListener {
	final TopPlayGameActivity activity;

	TopPlayBackClickListener(TopPlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
