/*
 * Runs a search when a history row is tapped. The keyword comes from the row's tag, which
 * SearchHistoryAdapter sets to that row's SearchHistoryItem. Rows with no tag or a blank keyword
 * are ignored.
 */
package com.evrotia.gamecenter.views.search;

import android.view.View;
import android.widget.AdapterView;

// 搜索历史记录列表点击事件
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	HistoryItemClickListener(AppsManagementSearchView searchView) {
		super();
		this.searchView = searchView;
	}

	final AppsManagementSearchView searchView;

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		Object info = view.getTag();
		String key = null;
		if (info != null) {
			if ((info instanceof SearchHistoryItem)) {
				key = ((SearchHistoryItem) info).text;
			} else if (info instanceof SearchSuggestionItem) {
				key = ((SearchSuggestionItem) info).keyword;
			}
			if ((key != null) && (!key.trim().equals(""))) {
				//显示结果视图
				searchView.resultFrame.setVisibility(View.VISIBLE);
				searchView.resultList.setVisibility(View.VISIBLE);
				//隐藏历史视图
				searchView.historyListView.setVisibility(View.GONE);
				//隐藏键盘
				searchView.toggleSoftInput(false);
				//保存查询到搜索历史
				Thread saveThread = new SaveSearchHistoryThread(searchView, "saveSearchHistory", key);
				// The watcher is detached while the box is filled, so setting the text does not
				// re-run the history query and reopen the history pane. keyword is then cleared so
				// startSearch does not skip the key as a repeat.
				saveThread.start();
				//移除输入框监听
				searchView.searchEdit.removeTextChangedListener(searchView.textWatcher);
				//设置输入框的值
				searchView.searchEdit.setText(key);
				//输入框光标定位到尾部
				searchView.searchEdit.setSelection(key.length());
				//重新添加输入框监听
				searchView.searchEdit.addTextChangedListener(searchView.textWatcher);
				//重置搜索关键字
				searchView.keyword = "";
				//开始执行搜索
				searchView.startSearch(key.trim());
			}
		}
	}
}
