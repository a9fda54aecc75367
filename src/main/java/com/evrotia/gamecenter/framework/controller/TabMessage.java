/*
 * An immutable bundle of one loaded page's category, built PageData, page number and sort order,
 * sent as the obj of message 1001.
 */
package com.evrotia.gamecenter.framework.controller;

/**
 * A loaded page on its way to the UI thread (message 1001 to ControllerHandler).
 */
final class TabMessage {
	final int categoryId;
	final PageData data;
	final int pageNumber;
	final int sortOrder;

	TabMessage(int categoryId, PageData data, int pageNumber, int sortOrder) {
		this.categoryId = categoryId;
		this.data = data;
		this.pageNumber = pageNumber;
		this.sortOrder = sortOrder;
	}
}
