/*
 * Mutable holder shared with PageLoadCallback, which writes both page numbers and clears the
 * loading flag when a request ends.
 */
package com.evrotia.gamecenter.views.search;

/**
 * 搜索分页状态: the last page loaded (-1 before any), the server's page count and whether a page
 * request is under way.
 */
final class SearchPageState {
	int currentPage = -1;
	int pageCount = 0;
	private boolean loading = false;

	boolean isLoading() {
		return loading;
	}

	void setLoading(boolean loading) {
		this.loading = loading;
	}
}
