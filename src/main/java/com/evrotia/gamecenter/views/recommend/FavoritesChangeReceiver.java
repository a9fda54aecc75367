/*
 * Listens for broadcasts and has the detail activity refresh its favorites only when the action is
 * the favorites-change action; it ignores all other actions.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FavoritesChangeReceiver extends BroadcastReceiver {
	final BaseAppDetailedActivity activity;

	FavoritesChangeReceiver(BaseAppDetailedActivity a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("action_2324gamecenter_favorites_change".equals(intent.getAction())) {
			activity.refreshFavorites();
		}
	}
}
