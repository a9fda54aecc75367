/*
 * Shows either the user's subscribed-circle orders or their shares in one list, and the pop menu
 * switches between the two. Each list keeps its own items, page number and loaded flag, while one
 * adapter and list view are reused for whichever list is showing. loadData checks the network,
 * sets loading and requests a page of the current list with a callback that carries the
 * interaction type (0 first load, 1 refresh, 2 load more). onPageLoaded merges pages in and
 * onLoadFailed shows errors. The share button opens the commit screen with the subscribed circles,
 * and a successful commit triggers a refresh.
 */
package com.evrotia.gamecenter.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.adapter.OrderListAdapter;
import com.evrotia.gamecenter.model.GameContentInfo;
import com.evrotia.gamecenter.model.ListType;
import com.evrotia.gamecenter.bean.circle.CirclePageResult;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.gamecircle.OrderActionListener;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.LoginDialog;
import com.evrotia.gamecenter.views.CustomListView;

import java.io.Serializable;
import java.util.List;

public class GameCircleMainActivity extends BaseActivity implements
		View.OnClickListener, OrderActionListener {

	private LinearLayout backLayout;

	private RelativeLayout popMenuLayout;

	private TextView showMenuText;

	List orderItems; // 订单信息
	List shareItems; // 分享信息

	List circleOrders = null; // 订阅的圈子

	/**
	 * Last page index taken in for each list; load-more asks for this plus one.
	 */
	int orderPage = 1;
	int sharePage = 1;

	/**
	 * True while orders are showing and false for shares. It picks which request loadData sends
	 * and which page counter loadNextPage advances.
	 */
	boolean showingOrders = true;

	boolean orderLoaded = false;
	boolean shareLoaded = false;

	OrderListAdapter adapter;
	private RelativeLayout deliverLayout; // 分享按钮
	CustomListView listView;
	TabTipsView tipsView;

	final static int MSG_CLICK_DELIVER = 6;
	final static int MSG_SHOW_DETAIL = 7;

	/**
	 * Set by loadData just before a request. While it is true the pop menu ignores taps, so the
	 * list cannot switch in the middle of a request; finishLoading clears it.
	 */
	boolean loading = false;

	Handler handler = new CircleMainHandler(this);
	/**
	 * Registered in onCreate for the personal-login action and unregistered in onDestroy.
	 */
	private BroadcastReceiver loginReceiver = new PersonalLoginReceiver(this);

	private final static int REQUEST_CODE_COMMIT = 101;
	private final static int REQUEST_CODE_LOGIN = 100;

	static void finishLoading(GameCircleMainActivity activity) {
		activity.loading = false;
	}

	/**
	 * A null or empty reply keeps any circles already held, so a blank answer never erases them.
	 */
	static void setCircleOrders(GameCircleMainActivity activity, List orders) {
		if (orders != null && orders.size() != 0) {
			activity.circleOrders = orders;
		}
	}

	/**
	 * Failure codes are 1 for orders and 3 for shares. Until an initial load of that list has
	 * returned a page, a failure replaces the list with an error and a matching retry listener.
	 * After that, a failed refresh or load-more ends its spinner and shows a toast, and a failed
	 * type-0 load changes nothing.
	 */
	static void onLoadFailed(GameCircleMainActivity activity, int resultType, int interactType) {
		if (resultType == 1 && !activity.orderLoaded) {
			activity.listView.setVisibility(View.GONE);
			activity.tipsView.setVisibility(View.VISIBLE);
			activity.tipsView.showError(null, new OrderRetryListener(activity));
		} else if (resultType == 3 && !activity.shareLoaded) {
			activity.listView.setVisibility(View.GONE);
			activity.tipsView.setVisibility(View.VISIBLE);
			activity.tipsView.showError(null, new ShareRetryListener(activity));
		} else if (1 == interactType) {
			activity.listView.refreshComplete();
			Toast.makeText(activity, "下拉刷新失败，请稍候重试", Toast.LENGTH_SHORT)
					.show();
		} else if (2 == interactType) {
			Toast.makeText(activity, "加载更多失败，请稍候重试", Toast.LENGTH_SHORT)
					.show();
			activity.listView.loadMoreComplete();
		}
	}

	/**
	 * resultType 0 carries orders and 2 carries shares; a null result or any other type is
	 * ignored.
	 */
	static void onPageLoaded(GameCircleMainActivity activity, CirclePageResult result, int resultType,
			int interactType) {
		if (result != null) {
			int totalPages = result.totalPages;
			int pageIndex = result.pageIndex;
			List items = result.items;
			if (resultType == 0) {
				if (interactType == 0) {
					activity.orderLoaded = true;
				}
				// Page 1 replaces the order list, and a later page is appended only when it is
				// exactly one past orderPage. With orderPage 2, page 3 is appended, while a
				// repeated page 2 is dropped; orderPage still takes the returned index either way.
				if (pageIndex == 1) {
					if (items != null) {
						activity.orderItems = items;
						if (activity.orderItems.size() > 0) {
							GameContentInfo first = (GameContentInfo) activity.orderItems.get(0);
							if (first != null) {
								//记录最新内容的时间
								String time = first.time;
								// Only page 1 records the newest item's time, in the
								// DISCOVERY_FLAG preferences under LAST_TIME.
								activity.getApplicationContext().getSharedPreferences("DISCOVERY_FLAG", 0).edit()
										.putString("LAST_TIME", time).commit();
							}
						}
					}
				} else if (pageIndex == activity.orderPage + 1 && items != null) {
					activity.orderItems.addAll(items);
				}
				activity.orderPage = pageIndex;
				// If the list is still empty after merging, the empty tip replaces the list,
				// whatever the interaction type.
				if (activity.orderItems != null && activity.orderItems.size() > 0) {
					if (activity.adapter == null) {
						// Both lists share this adapter: whichever list loads first builds it, and
						// later loads only swap its data and list type.
						activity.adapter = new OrderListAdapter(activity, 121, activity.orderItems,
								ListType.TYPE_MY_ORDER, activity);
						activity.listView.bindAdapter(activity.adapter);
					} else {
						activity.adapter.setData(activity.orderItems, ListType.TYPE_MY_ORDER);
					}
					activity.refreshState(interactType, totalPages, pageIndex);
				} else {
					activity.showEmptyTip();
				}
			} else if (resultType == 2) {
				if (interactType == 0) {
					activity.shareLoaded = true;
				}
				if (pageIndex == 1) {
					activity.shareItems = items;
				} else if (pageIndex == activity.sharePage + 1 && items != null) {
					activity.shareItems.addAll(items);
				}
				// Unlike orders, sharePage moves forward only when the share list ends up
				// non-empty.
				if (activity.shareItems != null && activity.shareItems.size() > 0) {
					activity.sharePage = pageIndex;
					if (activity.adapter == null) {
						activity.adapter = new OrderListAdapter(activity, 121, activity.shareItems,
								ListType.TYPE_MY_SHARE, activity);
						activity.listView.bindAdapter(activity.adapter);
					} else {
						activity.adapter.setData(activity.shareItems, ListType.TYPE_MY_SHARE);
					}
					activity.refreshState(interactType, totalPages, pageIndex);
				} else {
					activity.showEmptyTip();
				}
			}
		}
	}

	/**
	 * Hides the list and puts the tips view into its error state, with this message and
	 * EmptyShareClickListener as its action.
	 */
	final void showEmptyTip() {
		listView.setVisibility(View.GONE);
		tipsView.setVisibility(View.VISIBLE);
		tipsView.showError("您还没有分享内容哦，去分享点啥吧！",
				new EmptyShareClickListener(this));
	}

	/**
	 * part is the interaction type. With totalCount 4, pageIndex 2 enables load-more and pageIndex
	 * 4 disables it. A first load or refresh shows the list again because an earlier error or
	 * empty tip may have hidden it; load-more only ends its footer spinner.
	 */
	final void refreshState(int part, int totalCount, int pageIndex) {
		if (pageIndex >= totalCount) {
			if (listView.isLoadMoreEnabled()) {
				listView.setLoadMoreEnabled(false);
			}
		} else {
			if (!listView.isLoadMoreEnabled()) {
				listView.setLoadMoreEnabled(true);
			}
		}
		
		switch (part) {
		case 0:
			listView.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.GONE);
			break;
			
		case 1:
			listView.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.GONE);
			listView.refreshComplete();
			break;
			
		case 2:
			listView.loadMoreComplete();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamecircle_main_layout);

		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		backLayout.setOnClickListener(this);

		popMenuLayout = (RelativeLayout) findViewById(R.id.pop_menu);
		showMenuText = (TextView) findViewById(R.id.show_menu_tv);
		popMenuLayout.setOnClickListener(this);

		deliverLayout = (RelativeLayout)findViewById(R.id.deliver);
		deliverLayout.setOnClickListener(this);

		listView = (CustomListView) findViewById(R.id.mListView);
		tipsView = (TabTipsView)findViewById(R.id.tipsView);
		
		listView.setHeaderRefreshListener(new CircleMainRefreshListener(this));
		listView.setLoadMoreListener(new CircleMainLoadMoreListener(this));
		listView.setOnItemClickListener(new CircleMainItemClickListener(this));
		
		tipsView.showProgress();
		
		// showingOrders starts true, so this is the first load of page 1 of the order list.
		loadData(1, 0);

		//获取订阅的圈子列表
		String uid = UserSession.getInstance().getUserId();
		// The subscribed circles are fetched separately; the share button passes them on to the
		// commit screen.
		CircleRequestManager.getInstance().requestOrderCircles(uid, new OrderCircleCallback(
				this));
		IntentFilter filter = new IntentFilter();
        filter.addAction("action_2324gamecenter_personalLogin");
        registerReceiver(loginReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		if (loginReceiver != null) {
		    unregisterReceiver(loginReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Asks for the next page of whichever list is showing; with orderPage 3 it requests page 4 as
	 * type 2.
	 */
	static void loadNextPage(GameCircleMainActivity activity) {
		if (activity.showingOrders) {
			activity.loadData(activity.orderPage + 1, 2);
		} else {
			activity.loadData(activity.sharePage + 1, 2);
		}
	}

	static void reload(GameCircleMainActivity activity, int interactType) {
		activity.loadData(1, interactType);
	}

	private void loadData(int pageIndex, int interactType) {
		// When offline, a pull refresh is ended so its header stops spinning, and the list gives
		// way to an error whose retry listener keeps the interaction type. No request is sent and
		// loading stays unchanged.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			if (interactType == 1) {
				listView.refreshComplete();
			}
			Toast.makeText(this, "当前无网络或网络信号弱，请稍后重试！", Toast.LENGTH_SHORT)
					.show();
			listView.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			tipsView.showError(null,
					new CircleMainRetryListener(this, interactType));
			return;
		}
		
		String uid = UserSession.getInstance().getUserId();
		assert !TextUtils.isEmpty(uid);

		// Set before the request so the pop menu stays locked until finishLoading runs.
		loading = true;
		if (showingOrders) {
			CircleRequestManager.getInstance().requestMyOrders(uid, pageIndex,
					new MyOrderPageCallback(this, interactType));
		} else {
			CircleRequestManager.getInstance().requestMyShares(uid, pageIndex,
					new MySharePageCallback(this, interactType));
		}
	}

	static void startCommitShare(GameCircleMainActivity activity, List items) {
		activity.commitShare(items);
	}

	private void commitShare(List items) {
		// Only login state 1 opens the commit screen, with the subscribed circles as the
		// ordercircle extra; any other state shows the login dialog instead.
		if (UserSession.getInstance().getLoginState() == 1) {
			Intent intent = new Intent(this,
					CircleContentCommitActivity.class);
			intent.putExtra("ordercircle", (Serializable) items);
			startActivityForResult(intent, REQUEST_CODE_COMMIT);
			
			GameActionHelper.recordAction(this, 121, "share_click");
		} else {
			new LoginDialog(this, null).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_COMMIT:
			// On result code 180 from the commit screen, the tips view is hidden and a pull
			// refresh is triggered.
			if (resultCode == 180) {
				tipsView.setVisibility(View.GONE);
				listView.triggerRefresh();
			}
			break;
			
		case REQUEST_CODE_LOGIN:
			if (resultCode == Activity.RESULT_OK) {
				// A login result replaces the subscribed circles from its extra and reloads page 1
				// of the current list.
				circleOrders = (List)data.getSerializableExtra("ordercircle");
				loadData(1, 0);
			}
			break;
		}
	}

	@Override
	public final void onItemStatusChanged(GameContentInfo item, boolean shareOrCancel) {
		if (shareOrCancel) {
			handler.obtainMessage(MSG_CLICK_DELIVER, item)
			.sendToTarget();
		}
		else {
			handler.obtainMessage(MSG_SHOW_DETAIL, item)
			.sendToTarget();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			this.finish();
			break;

		case R.id.pop_menu:
			// The label is set to the other list's name before the flag flips. A list that already
			// holds items is shown at once through the shared adapter; otherwise its page 1 is
			// loaded as a first load.
			if (!loading) {
			    if (showingOrders) {
			        showMenuText.setText(R.string.gamecircle_myshare);
			        GameActionHelper.recordAction(this, 121, "share_show");
			    }
			    else {
			        showMenuText.setText(R.string.gamecircle_myorder);
			    }
			    
				showingOrders = !showingOrders;
				if (showingOrders && orderItems != null && orderItems.size() > 0) {
					adapter.setData(orderItems, ListType.TYPE_MY_ORDER);
					listView.bindAdapter(adapter);
					listView.setVisibility(View.VISIBLE);
					tipsView.setVisibility(View.GONE);
				} else if (!showingOrders && shareItems != null && shareItems.size() > 0) {
					adapter.setData(shareItems, ListType.TYPE_MY_SHARE);
					listView.bindAdapter(adapter);
					listView.setVisibility(View.VISIBLE);
					tipsView.setVisibility(View.GONE);
				} else {
					loadData(1, 0);
				}
			}
			break;

		case R.id.deliver:
			// The share button acts only when ClickGuard allows it, and marks the click before
			// committing.
			if (ClickGuard.canClick()) {
				ClickGuard.markClicked();
				commitShare(circleOrders);
			}
			break;

		default:
			break;
		}
	}
}
