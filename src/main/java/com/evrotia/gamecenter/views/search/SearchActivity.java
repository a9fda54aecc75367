/*
 * Hosts the search view and relays download events to it. Task progress goes to updateDownloadTask
 * and app state changes to updateDownloadState, and each resume rebinds the view's results. Back
 * presses in the view go to SearchBackClickListener.
 */
package com.evrotia.gamecenter.views.search;

import android.os.Bundle;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.views.recommend.BaseDownLoadActivity;
import com.evrotia.ggheart.appgame.download.DownloadTask;

/**
 * 搜索模块管理Activity
 * 
 */
public class SearchActivity extends BaseDownLoadActivity {
	/**
	 * 搜索视图
	 */
	private AppsManagementSearchView searchView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main_view);
		GameActionHelper.recordEntrance(this,Integer.valueOf(6));
		// 设置搜索视图
		searchView = ((AppsManagementSearchView) findViewById(R.id.search_view));
		searchView.setClickable(true);
		// 搜索点击返回事件处理
		searchView.setBackClickListener(new SearchBackClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.searchView.refreshView();
	}

	@Override
	protected void onDestroy() {
		AppsManagementSearchView.release();
		super.onDestroy();
	}

	@Override
	public final void onDownloadTask(DownloadTask task) {
		if ((this.searchView != null) && (task != null))
			this.searchView.updateDownloadTask(task);
	}

	@Override
	public final void onAppStateChanged(String packageName,
			DownloadFlag flag) {
		// The view receives the download flag as its integer value.
		if (this.searchView != null)
			this.searchView.updateDownloadState(packageName, flag.getValue());
	}
}
