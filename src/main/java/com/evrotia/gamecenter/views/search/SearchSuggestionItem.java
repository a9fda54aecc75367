/*
 * Mutable tag object; keyword stays null until its creator sets it.
 */
package com.evrotia.gamecenter.views.search;

/**
 * 搜索建议项: a row tag whose keyword a history tap searches for.
 */
final class SearchSuggestionItem {
	String keyword;
}
