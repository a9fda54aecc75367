package com.evrotia.gamecenter.views.search;

import android.os.AsyncTask;
import android.widget.Button;

import java.util.List;

/**
 * 加载搜索历史: reads the stored history in the background, then lists each keyword as a history
 * tab (a button tagged "HistoryTabsBtn" whose clicks the home search view handles).
 */
final class LoadHistoryTask extends AsyncTask<Void, Void, List<String>> {
	final AppsManagementHomeSearchView view;

	LoadHistoryTask(AppsManagementHomeSearchView view) {
		this.view = view;
	}

	@Override
	protected List<String> doInBackground(Void... params) {
		return SearchHistoryStore.queryHistory(view.getContext(), "");
	}

	@Override
	protected void onPostExecute(List<String> keywords) {
		view.historyContainer.removeAllViews();
		for (String keyword : keywords) {
			Button tab = new Button(view.getContext());
			tab.setText(keyword);
			tab.setTag("HistoryTabsBtn");
			tab.setPadding(view.paddingLarge, view.paddingSmall, view.paddingLarge, view.paddingSmall);
			tab.setOnClickListener(view);
			view.historyContainer.addView(tab);
		}
		view.historyTips.hideAll();
	}
}
