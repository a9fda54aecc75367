/*
 * Immutable row model: both fields are set once in the constructor and never change.
 */
package com.evrotia.gamecenter.views.search;

/**
 * 搜索历史列表项: type 34521 is a local history entry, 34522 a server suggestion.
 */
final class SearchHistoryItem {
	final int type;
	final String text;

	SearchHistoryItem(int type, String text) {
		this.type = type;
		this.text = text;
	}
}
