package com.evrotia.gamecenter.views.search;

import android.os.AsyncTask;

/**
 * 清空搜索历史: deletes the stored history in the background, then removes the history tabs.
 */
final class ClearHistoryTask extends AsyncTask<Void, Void, Void> {
	final AppsManagementHomeSearchView view;

	ClearHistoryTask(AppsManagementHomeSearchView view) {
		this.view = view;
	}

	@Override
	protected Void doInBackground(Void... params) {
		SearchHistoryStore.clearHistory(view.getContext());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		view.historyContainer.removeAllViews();
	}
}
