/*
 * Activity that lists recommended games page by page. onCreate sets up a PageListView with a
 * RecommendAdapter and a load-more listener, then loadData requests page 0 from
 * GameRequestManager. Results come back through onListLoaded or onFailure, which post message 0 or
 * 1 to MoreRecommendHandler, so the adapter is updated there rather than inside the callback.
 * Download and install callbacks refresh only the rows that are visible.
 */
package com.evrotia.gamecenter.views.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.framework.ui.PageListView;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.List;

public class MoreRecommendActivity extends BaseDownLoadActivity implements RecommendListCallback {

	PageListView listView;
	TabTipsView tipsView;
	RecommendAdapter adapter;
	int pageIndex = 0;
	int totalPages = 0;
	List items;
	boolean hasLoaded = false;
	private Handler handler;
	private LinearLayout backLayout;

	/** The last page is shown: the no-more-data notice is not repeated and the loading row goes. */
	final void updateRetryViewVisibility() {
		// Package-visible state that records that the final page has been reached.
		hasLoaded = true;
		listView.loadComplete();
	}

	void refreshList() {
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_recommend_layout);
		handler = new MoreRecommendHandler(this);
		
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		backLayout.setOnClickListener(new CloseClickListener(this));
		
		listView = (PageListView) findViewById(R.id.more_recommend_list);
		tipsView = (TabTipsView) findViewById(R.id.tipsView);
		adapter = new RecommendAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	final void loadData() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			tipsView.showProgress();
			// Starting again at page 0 makes the result replace the list instead of being added to
			// it.
			pageIndex = 0;
			GameRequestManager.getInstance().requestRecommendPage(pageIndex, this);
		} else {
			tipsView.setVisibility(View.VISIBLE);
			tipsView.showError(null, new RetryClickListener(this));
		}
	}

	@Override
	public final void onListLoaded(int pageIndex, int totalPages, List items) {
		this.pageIndex = pageIndex;
		this.totalPages = totalPages;
		// Page 0 keeps the given list itself and later pages are appended to it, so a later page
		// arriving before page 0 finds items null.
		if (this.pageIndex == 0) {
			this.items = items;
		} else {
			this.items.addAll(items);
		}
		// Message 0 means success and message 1 means failure; both are handled by
		// MoreRecommendHandler.
		handler.obtainMessage(0).sendToTarget();
	}

	@Override
	public final void onFailure() {
		handler.obtainMessage(1).sendToTarget();
	}

	@Override
	public final void onDownloadTask(DownloadTask task) {
		if (task == null || adapter == null || listView == null) {
			return;
		}
		// Only the visible position range is passed, so rows off screen are not touched.
		adapter.updateDownloadProgress(listView.getFirstVisiblePosition(),
				listView.getLastVisiblePosition(), task);
	}

	@Override
	public final void onAppStateChanged(String packageName, DownloadFlag flag) {
		if (adapter == null || listView == null) {
			return;
		}
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		// Visible positions include the header rows, so the header count goes with them. flag must
		// be non-null.
		adapter.updateInstallState(first, last, listView.getHeaderViewsCount(), packageName, flag.getCode());
	}
}
