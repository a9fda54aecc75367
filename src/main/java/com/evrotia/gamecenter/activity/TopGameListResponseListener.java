/*
 * Carries one ranking page request for the ranking screen. It keeps the category id and tab index
 * so the handler and the retry listener know which tab a reply belongs to.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;

import com.evrotia.gamecenter.bean.model.TopCategory;

import org.json.JSONObject;

/** One page of a ranking; the first request's reply also brings the rankings (categories). */
final class TopGameListResponseListener extends GamePageListener {
	final TopGameListActivity activity;
	final int categoryId;
	final int index;
	java.util.List categories;

	TopGameListResponseListener(TopGameListActivity activity, int categoryId, int index, int pageType) {
		super(pageType);
		this.activity = activity;
		this.categoryId = categoryId;
		this.index = index;
	}

	@Override
	final Handler handler() {
		return activity.handler;
	}

	@Override
	public final void onSuccess(JSONObject reply) {
		// Parsed before the superclass handles the reply, so categories is already set when the
		// reply is passed on. It is null when the reply carries no categories.
		categories = TopCategory.parseList(reply);
		super.onSuccess(reply);
	}
}
