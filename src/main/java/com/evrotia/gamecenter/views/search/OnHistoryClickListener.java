package com.evrotia.gamecenter.views.search;

/**
 * 历史搜索标签点击: the keyword of the tapped history tab.
 */
public interface OnHistoryClickListener {
	void onHistoryClick(String keyword);
}
