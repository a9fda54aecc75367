/*
 * Wraps a pull-to-refresh CustomListView and a tips view, and turns request result codes into list
 * updates. loadListWithMode must run before any result arrives, because it creates the item list
 * and the adapter and attaches refresh and load-more listeners built from the caller's callbacks.
 * Callers take the code for their kind of request from getSuccessCode or getFailureCode and pass
 * it, with the page data, to handleResult. handleResult replaces or appends items and turns the
 * footer on or off by comparing page with totalPage. The tips view shows progress until the first
 * non-empty page arrives.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.ggheart.appgame.download.DownloadTask;
import com.evrotia.gamecenter.views.recommend.GameListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用游戏列表及下载管理视图
 * 
 */
public class CommonGameListContainerView extends FrameLayout {
	/**
	 * True until a 10071 result is handled; it decides whether refresh results use the 1007x or
	 * the 1008x codes.
	 */
	private boolean firstLoad = true;
	private CustomListView listView;
	private GameListAdapter adapter;
	private TabTipsView tipsView;
	/**
	 * Backing list handed to the adapter; each loadListWithMode call replaces it, so earlier items
	 * are dropped.
	 */
	private List items;

	public CommonGameListContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CommonGameListContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CommonGameListContainerView(Context context) {
		super(context);
		initView();
	}

	/**
	 * 初始化UI及相关属性
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.common_game_list_include_layout, this,
				true);
		listView = (CustomListView) findViewById(R.id.mPageListView);
		tipsView = (TabTipsView) findViewById(R.id.tipsView);
		showTips();
	}

	/**
	 * 初始化列表
	 * 
	 * @param listType
	 *            列表类型
	 * @param refreshCallback
	 *            头部刷新回调
	 * @param loadMoreCallback
	 *            底部页面加载回调
	 */
	public final void loadList(int listType, RefreshCallback refreshCallback,
			LoadMoreCallback loadMoreCallback) {
		loadListWithMode(listType, refreshCallback, loadMoreCallback, false);
	}

	/**
	 * 初始化列表
	 * 
	 * @param listType
	 *            列表类型
	 * @param refreshCallback
	 *            头部刷新回调
	 * @param loadMoreCallback
	 *            底部页面加载回调
	 * @param isCard
	 *            是否使用卡片式模式
	 */
	public final void loadListWithMode(int listType, RefreshCallback refreshCallback,
			LoadMoreCallback loadMoreCallback, boolean isCard) {
		// items and adapter are null before this runs, so handleResult with a success code needs
		// this call first.
		items = new ArrayList();

		adapter = new GameListAdapter(getContext(), isCard);
		adapter.setEditable(false);
		adapter.setListType(listType);
		adapter.init();

		listView.bindAdapter(adapter);
		listView.setHeaderRefreshListener(new HeaderRefreshAdapter(this, refreshCallback));
		listView.setLoadMoreListener(new FooterLoadMoreAdapter(this, loadMoreCallback));
	}

	/**
	 * 处理不带数据的请求结果
	 * 
	 * @param respCode
	 */
	public final void handleResult(int respCode) {
		// With a null list and page and totalPage both 0, a success code adds no items but still
		// turns load-more off, because 0 >= 0.
		handleResult(respCode, null, 0, 0);
	}

	/**
	 * 请求结果回调
	 * 
	 * @param respCode
	 * @param list
	 * @param page
	 * @param totalPage
	 */
	public final void handleResult(int respCode, List list, int page, int totalPage) {
		switch (respCode) {
		case 10071:
			// 首次刷新成功
			this.appendItems(list, true);

			firstLoad = false;

			// The last page reached, as with page 3 of 3, hides the footer; page 1 of 3 shows it.
			// The enabled check matters because enabling adds the footer view again.
			if (page >= totalPage) {
				if (listView.isLoadMoreEnabled()) {
					listView.setLoadMoreEnabled(false);
				}
			} else {
				if (!listView.isLoadMoreEnabled()) {
					listView.setLoadMoreEnabled(true);
				}
			}
			break;
		// Only the failure branches reset the header or footer here; after success the caller uses
		// finishRefresh or finishLoadMore.
		case 10082:
			// 刷新失败
			Toast.makeText(getContext(), "刷新数据失败", Toast.LENGTH_SHORT).show();
			listView.refreshComplete();
			break;
		case 10081:
			// 刷新成功
			this.appendItems(list, true);

			if (page >= totalPage) {
				if (listView.isLoadMoreEnabled()) {
					listView.setLoadMoreEnabled(false);
				}
			} else {
				if (!listView.isLoadMoreEnabled()) {
					listView.setLoadMoreEnabled(true);
				}
			}
			break;
		case 10092:
			// 加载更多失败
			Toast.makeText(getContext(), "加载更多数据失败", Toast.LENGTH_SHORT).show();
			listView.loadMoreComplete();
			break;
		case 10091:
			// 加载更多成功
			this.appendItems(list, false);

			if (page >= totalPage) {
				if (listView.isLoadMoreEnabled()) {
					listView.setLoadMoreEnabled(false);
				}
			} else {
				if (!listView.isLoadMoreEnabled()) {
					listView.setLoadMoreEnabled(true);
				}
			}
			break;
		}
	}

	private void appendItems(List list, boolean autoNotifyDataChanged) {
		// A null or empty page leaves the current items and the tips view untouched.
		if (list == null || list.size() <= 0) {
			return;
		}

		if (autoNotifyDataChanged) {
			// true means a refresh, so the previous items are discarded before the new page is
			// added.
			items.clear();
		}

		items.addAll(list);
		adapter.setData(items);
		// The first non-empty page hides the progress tips.
		if (tipsView.getVisibility() == View.VISIBLE) {
			tipsView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示友好提示
	 */
	public final void showTips() {
		tipsView.setVisibility(View.VISIBLE);
		tipsView.showProgress();
	}

	/**
	 * 结束刷新
	 */
	public final void finishRefresh() {
		listView.refreshComplete();
	}

	/**
	 * 加载更多完成
	 */
	public final void finishLoadMore() {
		listView.loadMoreComplete();
	}

	/**
	 * 设置友好提示点击事件
	 * 
	 * @param l
	 */
	public final void setTipsClickListener(OnClickListener l) {
		// Reuses the tips view's error state, with a null first argument and the given click
		// listener.
		tipsView.showError(null, l);
	}

	/**
	 * 更新游戏状态
	 * 
	 * @param task
	 */
	public final void updateDownloadTask(DownloadTask task) {
		// Does nothing when no list has been loaded yet.
		if (task == null || adapter == null || this.listView == null) {
			return;
		}

		// Passes the visible position range and the header count along with the task; ListView
		// positions count header rows too.
		adapter.updateDownloadTask(this.listView.getFirstVisiblePosition(), this.listView.getLastVisiblePosition(),
				this.listView.getHeaderViewsCount(), task);
	}

	/**
	 * 更新游戏状态
	 * 
	 * @param tag
	 * @param gameStatus
	 */
	public final void updateDownloadState(String tag, DownloadFlag gameStatus) {
		if (adapter != null && this.listView != null) {
			int firstVisiblePosition = this.listView.getFirstVisiblePosition();
			int lastVisiblePosition = this.listView.getLastVisiblePosition();
			// gameStatus must be non-null, since getStatus is called on it.
			adapter.updateGameState(firstVisiblePosition, lastVisiblePosition, this.listView
					.getHeaderViewsCount(), tag, gameStatus.getStatus());
		}
	}

	/**
	 * 获取请求成功标识
	 */
	public final int getSuccessCode(int callbackType) {
		// Type 1 maps to the refresh codes and any other value to the load-more code. Example:
		// before the first success getSuccessCode(1) is 10071 and afterwards 10081, while
		// getSuccessCode(2) is always 10091.
		if (callbackType == 1) {
			return (this.firstLoad ? 10071 : 10081);
		} else {
			return 10091;
		}
	}

	/**
	 * 获取请求失败标识
	 */
	public final int getFailureCode(int callbackType) {
		if (callbackType == 1) {
			return (this.firstLoad ? 10072 : 10082);
		} else {
			return 10092;
		}
	}
}
