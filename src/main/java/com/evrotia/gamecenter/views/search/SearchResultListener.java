/*
 * Turns a search callback into a handler message. A result that is an AppSearchPage with a
 * non-null app list gives code 1, even if the list is empty; anything else gives code 2, and no
 * network gives code 4. Sending through the handler moves the UI work onto its thread.
 */
package com.evrotia.gamecenter.views.search;

import android.os.Message;

import com.evrotia.gamecenter.model.AppSearchPage;

/**
 * 搜索结果回调
 */
final class SearchResultListener implements SearchCallback {

	SearchResultListener(AppsManagementSearchView searchView) {
		super();
		this.searchView = searchView;
	}

	final AppsManagementSearchView searchView;

	@Override
	public final void onResult(Object info) {
		AppSearchPage response = null;
		if ((info instanceof AppSearchPage)) {
			response = (AppSearchPage) info;
		}
		Message msg = new Message();
		if ((response != null) && (response.apps != null)) {
			msg.what = 1;
		} else {
			msg.what = 2;
		}
		msg.obj = response;
		searchView.handler.sendMessage(msg);
	}

	@Override
	public final void onNoNetwork() {
		searchView.handler.sendEmptyMessage(4);
	}
}
