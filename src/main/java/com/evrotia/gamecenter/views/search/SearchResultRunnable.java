/*
 * Merges server keyword suggestions into the history list and sets the clean-history footer,
 * running on the view's UI thread.
 */
package com.evrotia.gamecenter.views.search;

import com.evrotia.gamecenter.model.AppSearchPage;

import java.util.ArrayList;
import java.util.List;

final class SearchResultRunnable implements Runnable {
	SearchResultRunnable(SearchRequestListener listener, AppSearchPage response) {
		super();
		this.listener = listener;
		this.response = response;
	}

	final SearchRequestListener listener;
	final AppSearchPage response;
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			List<String> keys = response.keys;
			//查询内容不为空，且当前输入搜索文本未发生变化时
			if ((keys != null) && (keys.size() > 0) && listener.keyword.equals(listener.searchView.searchEdit.getText().toString().trim())) {
				List<SearchHistoryItem> items = new ArrayList<SearchHistoryItem>();
				for (String each : keys) {
					SearchHistoryItem shi = new SearchHistoryItem(
							34522, each.trim());
					items.add(shi);
				}
				listener.searchView.showHistoryView();
				listener.searchView.historyAdapter.addItems(items);
				listener.searchView.historyListView.setSelection(0);
				
			}
			// The clean-history footer shows only when the last history query was for empty input.
			if (listener.searchView.lastQuery.equals("")) {
				listener.searchView.cleanHistoryView.showView();
			} else {
				listener.searchView.cleanHistoryView.hideView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
