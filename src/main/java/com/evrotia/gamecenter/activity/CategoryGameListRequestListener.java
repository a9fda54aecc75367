/*
 * A game page request tied to one category tab. GamePageListener handles the reply, and these
 * fields let the screen's handler put the page in the right list or repeat the request on failure.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;

import com.evrotia.gamecenter.views.CommonGameListContainerView;

/** One page of a category's games, for the list of its tab. */
final class CategoryGameListRequestListener extends GamePageListener {
	final GameCategoryChildListActivity activity;
	final CommonGameListContainerView view;
	final int catId;
	final int tabIndex;

	CategoryGameListRequestListener(GameCategoryChildListActivity activity, CommonGameListContainerView view,
			int page, int catId, int tabIndex) {
		super(page);
		this.activity = activity;
		this.view = view;
		this.catId = catId;
		this.tabIndex = tabIndex;
	}

	@Override
	final Handler handler() {
		return activity.handler;
	}
}
