/*
 * Refreshes the history pane after each edit of the search box. It shows the pane and re-reads
 * stored history matching the trimmed input. For non-empty input it also requests server
 * suggestions, which SearchRequestListener merges in later.
 */
package com.evrotia.gamecenter.views.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.evrotia.gamecenter.callbacks.GameRequestManager;

import java.util.ArrayList;
import java.util.List;

final class SearchTextWatcher implements TextWatcher {
	SearchTextWatcher(AppsManagementSearchView searchView) {
		super();
		this.searchView = searchView;
	}

	final AppsManagementSearchView searchView;

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
		
	}
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
		
	}
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		//显示历史记录view
		searchView.showHistoryView();
		// 获取输入的值
		String keyword = searchView.searchEdit.getText().toString().trim();
		// 当输入的值有变化、为空、历史列表未显示或历史列表无内容时
		if ((keyword != null)
				&& ((!keyword.equals(searchView.lastQuery))
						|| (keyword.equals("")) || (searchView.historyListView.getVisibility() != View.VISIBLE) || (searchView.historyAdapter.getCount() <= 0))) {
			// Reached when the input changed, is empty, or the history pane has no rows; typing
			// "ab" after "a" qualifies because lastQuery is still "a". SearchResultRunnable also
			// reads lastQuery for the footer.
			searchView.lastQuery = keyword;
			// 从本地获取保存的历史记录
			List<String> list = SearchHistoryStore.queryHistory(
					searchView.context, keyword);
			if ((list != null) && (list.size() > 0)) {
				List<SearchHistoryItem> localHistorylist = new ArrayList<SearchHistoryItem>();
				for (String each : list) {
					// 初始化历史记录
					SearchHistoryItem shi = new SearchHistoryItem(
							34521, each);
					localHistorylist.add(shi);
				}
				// 替换历史
				searchView.historyAdapter.replaceItems(localHistorylist);
				// 设置焦点位置为0
				searchView.historyListView.setSelection(0);
				// The clean-history footer appears only with the history listed for empty input.
				if (searchView.lastQuery.equals("")) {
					searchView.cleanHistoryView.showView();
				}
			} else {
				// No stored match empties and hides the pane.
				searchView.historyAdapter.replaceItems(null);
				searchView.historyListView.setVisibility(View.GONE);
			}
			// Empty input sends no server request, so only local history is shown.
			if (!TextUtils.isEmpty(keyword)) {
				GameRequestManager.getInstance().requestSearch(keyword,
						new SearchRequestListener(searchView, keyword));
			}
		}
	}
}
