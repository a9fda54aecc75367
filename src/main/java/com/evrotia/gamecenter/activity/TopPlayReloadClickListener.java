/*
 * Delegates the reload to TopPlayGameActivity.loadGameList, which holds all the request logic.
 * This class keeps only the activity.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

/** The failure tip loads the most-played games again. */
final class TopPlayReloadClickListener implements View.OnClickListener {
	final TopPlayGameActivity activity;

	TopPlayReloadClickListener(TopPlayGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadGameList();
	}
}
