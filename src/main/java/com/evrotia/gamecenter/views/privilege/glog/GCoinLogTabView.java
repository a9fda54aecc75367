/*
 * Shows one paged list of G-coin log records for a single tab type. loadPage asks UserSession for
 * page+1 of that type, with this view as the listener. onFullResult packs the reply into a message
 * for TabResultHandler, which calls onPageLoaded or onLoadFailed on the handler's thread. When
 * scrolling stops on the last row, the next page is fetched until page equals totalPages; after
 * that an end tip is shown once. Accepted pages build up in records, and the whole list is copied
 * into ConsumeLogAdapter after each one.
 */
package com.evrotia.gamecenter.views.privilege.glog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.LoginListener;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.ui.PageListView;

import java.util.ArrayList;
import java.util.List;

public final class GCoinLogTabView extends FrameLayout implements
		AbsListView.OnScrollListener, LoginListener {

	/**
	 * Holds the last accepted page, 0 before any page arrives; each request asks for page + 1.
	 */
	private int page;
	private PageListView listView;
	private int tabType;// 0 充值 1 消费
	/**
	 * Page count reported by the server; when page equals it, scrolling shows the end tip instead
	 * of loading.
	 */
	private int totalPages;
	private ConsumeLogAdapter adapter;
	/**
	 * Last visible row index, set by onScroll and compared with the adapter's last index.
	 */
	private int lastVisibleIndex;
	private List records;
	private TabTipsView tipsView;
	private TextView emptyText;
	private View contentView;
	/**
	 * Set by the first loadOnce and never cleared, so loadOnce starts at most one load per view.
	 */
	private boolean loading;
	/**
	 * Ensures the end-of-list tip is shown only once for the life of the view.
	 */
	private boolean endTipShown;
	private Handler handler;

	public GCoinLogTabView(final Context context, final int type) {
		super(context);
		this.page = 0;
		this.totalPages = 0;
		this.loading = false;
		this.endTipShown = false;
		this.records = new ArrayList();
		this.tabType = 0;
		this.lastVisibleIndex = 0;
		// The no-argument Handler is bound to the Looper of the thread that builds this view.
		this.handler = new TabResultHandler(this);
		this.tabType = type;
		this.contentView = ((LayoutInflater) this.getContext()
				.getSystemService("layout_inflater")).inflate(
				R.layout.g_coin_log_list, (ViewGroup) null);
		this.emptyText = (TextView) this.contentView.findViewById(R.id.tvNoInfo);
		this.listView = (PageListView) this.contentView
				.findViewById(R.id.listview);
		this.adapter = new ConsumeLogAdapter(this.getContext());
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(this);
		this.addView(this.contentView);
		this.tipsView = new TabTipsView(this.getContext());
		this.addView(this.tipsView);
		View emptyview = LayoutInflater.from(this.getContext())
				.inflate(R.layout.empty_info, null);
		ViewGroup parent = (ViewGroup) this.listView.getParent();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		emptyview.setLayoutParams(params);
		// Inserting at index 2 assumes the list's parent already has at least two children.
		parent.addView(emptyview, 2);
		this.listView.setEmptyView(emptyview);
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		int lastIndex = this.adapter.getCount() - 1;
		// A state of 0 is SCROLL_STATE_IDLE, so paging runs only after scrolling stops with the
		// last row visible. For example, with 20 rows, lastVisibleIndex 19, page 1 and totalPages
		// 3, page 2 is requested; at page 3 of 3 the end tip shows instead.
		if (scrollState == 0) {
			if (this.lastVisibleIndex == lastIndex) {
				if (this.page == this.totalPages) {
					if (!this.endTipShown) {
						this.showToast(R.string.list_end_tip);
						this.endTipShown = true;
					}
				} else {
					this.loadPage();
				}
			}
		}
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		// For example, first 12 with 8 visible rows gives 19; with no visible rows the result is
		// -1, which matches lastIndex for an empty adapter.
		this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	private void showToast(final int resId) {
		Toast.makeText(this.getContext(), resId, 0).show();
	}

	@Override
	protected final void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * This guards only the first load; retry and paging call loadPage directly.
	 */
	public final void loadOnce() {
		if (!this.loading) {
			this.loadPage();
			this.loading = true;
		}
	}

	public final void loadPage() {
		// The first page shows the full-tab progress tip; later pages use the list's loading
		// footer instead.
		if (this.page == 0) {
			this.tipsView.showProgress();
		} else {
			this.listView.showLoadingFooter(this);
		}
		UserSession userSession = UserSession.getInstance();
		// The session is checked before each coin log request.
		UserSession.getInstance().checkSession();
		userSession.requestCoinLog(tabType, page + 1,
				this);
	}

	public final void onPageLoaded(final PageResult result) {
		// Whatever the result, the tips view is hidden, the list is shown and the loading footer
		// ends; 8 is GONE and 0 is VISIBLE.
		if (this.tipsView.getVisibility() != 8) {
			this.tipsView.setVisibility(View.GONE);
		}

		if (this.contentView.getVisibility() != 0) {
			this.contentView.setVisibility(View.VISIBLE);
		}

		this.listView.loadComplete();
		// 首页没有数据时不更新列表
		if ((this.page != 0 || result.items != null && result.items.size() != 0)
				&& result.tabType == this.tabType && this.page + 1 == result.page) {
			if (result.items != null) {
				this.records.addAll(result.items);
			}
			// The whole accumulated list is passed each time, and the adapter replaces its rows
			// with a copy of it.
			this.adapter.setRecords(this.records);
			this.totalPages = result.total;
			this.page = result.page;
		}
	}

	public final void onLoadFailed() {
		// If the first page fails, the list is replaced by an error tip whose retry requests page
		// 1 again. A later failure only shows a toast and closes the footer, so the rows already
		// loaded stay.
		if (this.page == 0) {
			this.contentView.setVisibility(View.GONE);
			this.tipsView.setVisibility(View.VISIBLE);
			this.tipsView.showError((String) null, new RetryClickListener(this));
		} else {
			this.showToast(R.string.connect_fail);
			this.listView.loadComplete();
		}

	}

	@Override
	public final void onLoginResult(final int code, final String text) {
	}

	@Override
	public final void onIntResult(final int code, final int value) {
	}

	@Override
	public final void onFullResult(final int code, final int tabType, final int page,
			final int total, final List items) {
		// Code 60 is treated as success and carries a PageResult as message 1; any other code
		// posts message 2, which takes the failure path.
		if (code == 60) {
			PageResult result = new PageResult();
			result.items = items;
			result.tabType = tabType;
			result.page = page;
			result.total = total;
			Message message = new Message();
			message.what = 1;
			message.obj = result;
			this.handler.sendMessage(message);
		} else {
			Message msg = new Message();
			msg.what = 2;
			this.handler.sendMessage(msg);
		}

	}

	@Override
	public final void onListResult(int code, List list) {

	}

}
