/*
 * PageLoadCallback calls exactly one of these two methods for each finished request.
 */
package com.evrotia.gamecenter.views.search;

/**
 * 搜索结果回调: a result page (or null for none), or no network.
 */
interface SearchCallback {
	void onResult(Object info);

	void onNoNetwork();
}
