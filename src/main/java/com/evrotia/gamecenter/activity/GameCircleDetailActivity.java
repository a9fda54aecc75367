/*
 * Shows one circle's header (icon, name, order count and description) from the CircleInfo passed
 * in the intent, then pages through that circle's contents into a list. onCreate fills the header,
 * puts the tips view into its progress state and asks for page 1. loadPage passes the interaction
 * type to the page callback along with the activity. onPageLoaded takes the same type, merges the
 * page into items, feeds one OrderListAdapter and turns load-more on or off from the page counts.
 */
package com.evrotia.gamecenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.adapter.OrderListAdapter;
import com.evrotia.gamecenter.model.ListType;
import com.evrotia.gamecenter.model.circle.CircleInfo;
import com.evrotia.gamecenter.bean.circle.CirclePageResult;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.CustomListView;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.recommend.ImageLoader;

import java.util.List;

public class GameCircleDetailActivity extends BaseActivity {

	private CircleInfo circleInfo;
	List items;
	OrderListAdapter adapter;
	CustomListView listView;
	TabTipsView tipsView;
	/**
	 * Holds the page index the server last returned, not a locally counted one.
	 */
	int currentPage;
	boolean loading = false;
	
	Handler handler = new CircleDetailHandler(this);
	private ImageView circleIcon;
	private TextView circleNameView;
	private TextView orderCountView;
	private TextView descView;

	// interactType: 0 初始加载, 1 下拉刷新, 2 加载更多
	static void onPageLoaded(GameCircleDetailActivity activity, CirclePageResult result, int interactType) {
		if (result != null) {
			int totalPages = result.totalPages;
			int pageIndex = result.pageIndex;
			// A first load or refresh replaces the list with this page's items, and load-more
			// appends them. The adapter is built once, and later pages go through setData.
			if (interactType == 2 && activity.items != null) {
				activity.items.addAll(result.items);
			} else {
				activity.items = result.items;
			}
			activity.currentPage = pageIndex;
			// The adapter is built and bound only once, on the first non-null page; refreshes and
			// load-more reuse it through setData.
			if (activity.adapter == null) {
				activity.adapter = new OrderListAdapter(activity, 124, activity.items,
						ListType.TYPE_MY_ORDER, null);
				activity.adapter.initialize();
				activity.listView.bindAdapter(activity.adapter);
			} else {
				activity.adapter.setData(activity.items, ListType.TYPE_MY_ORDER);
			}
			// Load-more stays on while pages remain. With totalPages 5, pageIndex 3 keeps or
			// re-enables it and pageIndex 5 turns it off; a totalPages of 0 turns it off even on
			// page 1.
			if (pageIndex >= totalPages) {
				if (activity.listView.isLoadMoreEnabled()) {
					activity.listView.setLoadMoreEnabled(false);
				}
			} else if (!activity.listView.isLoadMoreEnabled()) {
				activity.listView.setLoadMoreEnabled(true);
			}
			switch (interactType) {
			case 0:
				// Only the first load hides the tips view that onCreate set to progress; a refresh
				// or load-more only ends its own spinner.
				activity.tipsView.setVisibility(View.GONE);
				break;
			case 1:
				activity.listView.refreshComplete();
				break;
			case 2:
				activity.listView.loadMoreComplete();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamecircle_detail_layout);
		// Every header field and every page request reads this extra, so the activity needs it
		// before anything else in onCreate.
		circleInfo = (CircleInfo)getIntent().getSerializableExtra("circleinfo");
		findViewById(R.id.layout_back).setOnClickListener(new CircleDetailBackListener(this));
		assert circleInfo != null;
		circleIcon = (ImageView)findViewById(R.id.circleicon);
		ImageLoader.loadImage(circleIcon, circleInfo.iconUrl, ImageOptions.DefaultIconHolder);
		circleNameView = (TextView)findViewById(R.id.circlename);
		circleNameView.setText(circleInfo.name);
		orderCountView = (TextView)findViewById(R.id.ordercount);
		orderCountView.setText(circleInfo.orderCount + "");
		descView = (TextView)findViewById(R.id.circle_des);
		descView.setText(circleInfo.description);
		listView = (CustomListView)findViewById(R.id.mListView);
		listView.setOnItemClickListener(new CircleDetailItemClickListener(this));
		tipsView = (TabTipsView)findViewById(R.id.tipsView);
		listView.setHeaderRefreshListener(new CircleDetailRefreshListener(this));
		listView.setLoadMoreListener(new CircleDetailLoadMoreListener(this));
		tipsView.showProgress();
		// Page 1 with type 0 is the initial load, whose result hides the progress tip.
		loadPage(1, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Each call sends a request for one page of this circle's id. The interaction type travels
	 * with the callback, so the result can be finished as a first load, a refresh or a load-more.
	 */
	final void loadPage(int page, int interactType) {
		assert circleInfo != null;
		CircleRequestManager.getInstance().requestCircleContents(circleInfo.id, page,
				new CircleDetailPageCallback(this, interactType));
	}

}
