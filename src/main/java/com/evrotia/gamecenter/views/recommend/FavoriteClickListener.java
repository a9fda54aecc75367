/*
 * Forwards each tap to the detail activity so that it toggles the favorite state of the item it
 * shows.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
	final BaseAppDetailedActivity activity;

	FavoriteClickListener(BaseAppDetailedActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View view) {
		activity.toggleFavorite();
	}
}
