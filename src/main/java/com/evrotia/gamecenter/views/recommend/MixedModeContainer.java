/*
 * Builds a page with a MixedModeHeadView header scrolling above a GameListViewContainer list, and
 * a TabTipsView in the same RelativeLayout for error states. fillChildNodes files cached child
 * pages into a node's parent, left, right, top and bottom slots. setData then gives the whole node
 * to the header and only node.bottom to the list. Lifecycle, load and download callbacks are
 * forwarded to the list, the header or both. Download and install events are dropped until
 * setPageVisible has been called once.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evrotia.gamecenter.framework.container.BaseListContainer;
import com.evrotia.gamecenter.framework.container.ViewContainer;
import com.evrotia.gamecenter.framework.controller.PageCache;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.model.ModuleInfo;
import com.evrotia.gamecenter.views.container.GameListViewContainer;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.List;

public class MixedModeContainer extends LinearLayout implements ViewContainer {
	
	private Context context;
	private MixedModeHeadView headView;
	private BaseListContainer listContainer;
	Handler handler;
	private int pageId;
	/**
	 * Package-visible. When true, the next valid setData reloads the list once and clears the
	 * flag.
	 */
	boolean needRefresh = false;
	private ListView listView;
	TabTipsView tipsView;
	/**
	 * Set on the first setPageVisible call, whether isShow is true or false, and never cleared in
	 * this class.
	 */
	private boolean attached = false;

	// Sorts the child pages of each module into the node's slots by their content type.
	static LayoutNode fillChildNodes(LayoutNode node) {
		// Changes the node in place and returns it. node.itemList must be non-null and hold
		// ModuleInfo objects. A cached page with viewType 6 goes to parent. Other pages are filed
		// by the type of their first sub-item: topic to left, open-service to right, evaluation to
		// top, game to bottom. Pages with no cache entry, no sub-items or another type are
		// skipped, and a later module of the same kind overwrites an earlier one. Example: modules
		// [A, B], where A's page has viewType 6 and B's first sub-item is a game, give parent = A
		// and bottom = B.
		if (node != null) {
			for (int i = 0; i < node.itemList.size(); i++) {
				LayoutNode child = PageCache.getCached(((ModuleInfo) node.itemList.get(i)).moduleId);
				if (child != null && child.viewType == 6) {
					node.parent = child;
				} else if (child != null && child.subNodes != null && child.subNodes.size() > 0) {
					int type = ((ContentItem) child.subNodes.get(0)).type;
					if (type == ItemType.TYPE_TOPIC.getCode()) {
						node.left = child;
					} else if (type == ItemType.TYPE_OPEN_SERVICE_GAME.getCode()) {
						node.right = child;
					} else if (type == ItemType.TYPE_EVALUATION_GAME.getCode()) {
						node.top = child;
					} else if (type == ItemType.TYPE_GAME.getCode()) {
						node.bottom = child;
					}
				}
			}
		}
		return node;
	}

	public MixedModeContainer(Context context) {
		super(context);
		this.context = context;
		// Handler(Callback) binds to the calling thread's Looper, so the constructor must run on a
		// thread that has one.
		handler = new Handler(new MixedModeMessageHandler(this));
		initView();
	}
	
	public MixedModeContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		handler = new Handler(new MixedModeMessageHandler(this));
		initView();
	}

	private void initView() {
		// A RelativeLayout lets the tips view sit on top of the list container.
		RelativeLayout layout = new RelativeLayout(context);
		listContainer = new GameListViewContainer(context);
		listView = listContainer.getListView();
		listView.setDivider(null);
		
		headView = new MixedModeHeadView(context);
		// Adding the header as a list header makes it scroll together with the game rows.
		listView.addHeaderView(headView);
		layout.addView(listContainer);
		
		tipsView = new TabTipsView(context);
		layout.addView(tipsView);
		
		addView(layout);
	}

	@Override
	public final void onPause() {
		listContainer.onPause();
	}

	public final void onStop() {
		listContainer.onStop();
	}

	@Override
	public final void destroy() {
		listContainer.destroy();
	}

	@Override
	public final void setData(LayoutNode node, boolean imageOnly) {
		// The page is shown only with a non-null node, an available network, and either a
		// non-empty item list or non-empty sub-nodes. In any other case the list is hidden and the
		// error tip offers a retry.
		boolean isValid = (node != null && NetworkUtils.isNetworkAvailable(context)
				&& ((node.itemList != null && node.itemList.size() > 0)
				|| (node.subNodes != null && node.subNodes.size() > 0)));
		if (!isValid) {
			listView.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			tipsView.showError(null, new RetryLoadClickListener(this));
			return;
		}
		
		// This brings the list back after an earlier error state has hidden it.
		if (listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.GONE);
		}
		
		if (node != null) {
			pageId = node.type;
		}
		
		headView.setData(node, imageOnly);
		// The list gets only the game pages from the bottom slot, which is null if fillChildNodes
		// found none.
		listContainer.setData(node.bottom, imageOnly);
		
		if (needRefresh) {
			listContainer.reload();
			needRefresh = false;
		}
	}

	@Override
	public final void refreshItems() {
		listContainer.refreshItems();
	}

	public final void onListLoaded(List result) {
		listContainer.onListLoaded(result);
	}

	@Override
	public final void onTaskUpdate(DownloadTask dt) {
		if (attached) {
			headView.onTaskUpdate(dt);
			listContainer.onTaskUpdate(dt);
		}
	}

	@Override
	public final void onEvent(String packageName, int downloadFlag) {
		if (attached) {
			headView.onEvent(packageName, downloadFlag);
			listContainer.onEvent(packageName, downloadFlag);
		}
	}

	@Override
	public final void setPageVisible(boolean isShow) {
		attached = true;
		listContainer.setPageVisible(isShow);
		headView.setPageVisible(isShow);
	}
	
	@Override
	public final void onResume() {
		headView.onResume();
		listContainer.onResume();
	}

	public final void onLoadMore() {
		listContainer.onLoadMore();
		headView.onLoadMore();
	}

	public final void onError() {
		listContainer.onError();
		headView.onError();
	}

	/**
	 * Cancel and finish go only to the header.
	 */
	public final void onCancel() {
		headView.onCancel();
	}

	public final void onFinish() {
		headView.onFinish();
	}

	public final void onStart() {
		listContainer.onStart();
		headView.onStart();
	}

	@Override
	public final int getContainerType() {
		return pageId;
	}

}
