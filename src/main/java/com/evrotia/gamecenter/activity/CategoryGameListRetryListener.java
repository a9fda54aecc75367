/*
 * Click handler that the category handler sets on a failed tab's tips view. It repeats the failed
 * request with the same category, tab and page, so a failed load-more retries that page rather
 * than page 1.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

/** Asks a tab's failed page again, the loading tip shown meanwhile. */
final class CategoryGameListRetryListener implements View.OnClickListener {
	final GameCategoryChildListActivity activity;
	final CategoryGameListRequestListener failed;

	CategoryGameListRetryListener(GameCategoryChildListActivity activity, CategoryGameListRequestListener failed) {
		this.activity = activity;
		this.failed = failed;
	}

	@Override
	public final void onClick(View v) {
		failed.view.showTips();
		activity.loadGames(failed.catId, failed.tabIndex, failed.page);
	}
}
