/*
 * Builds the item view for a list container from a layout node, choosing the adapter by the type
 * of the node's first content item. A node with no sub-nodes gets a filtered recommend adapter. A
 * topic gets a thematic area adapter, and a game gets a filtered recommend adapter. A privilege,
 * an activity or an exchange good gets a privilege item adapter. onShow and onHide do nothing.
 */
package com.evrotia.gamecenter.views.container;

import android.content.Context;
import android.util.AttributeSet;

import com.evrotia.gamecenter.framework.container.BaseListContainer;
import com.evrotia.gamecenter.framework.controller.BaseController;
import com.evrotia.gamecenter.framework.ui.ItemView;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.views.privilege.PrivilegeItemAdapter;
import com.evrotia.gamecenter.views.recommend.FilteredRecommendAdapter;
import com.evrotia.gamecenter.views.recommend.ThematicAreaAdapter;

/**
 * 游戏列表视图容器
 */
public class GameListViewContainer extends BaseListContainer {
	/**
	 * Returned by getController; nothing in this class assigns it another value.
	 */
	private BaseController controller = null;
	/**
	 * Holds the view built by the latest createItemView call and is kept between calls.
	 */
	private ItemView currentView = null;

	public GameListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameListViewContainer(Context context) {
		super(context);
	}

	public GameListViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final ItemView createItemView(LayoutNode layoutNode) {
		// The null check runs first so that size() is never called on a missing list.
		if (layoutNode.subNodes == null || layoutNode.subNodes.size() <= 0) {
			currentView = new FilteredRecommendAdapter(getContext());
		} else {
			// Only the first sub-node decides the view, and it is cast to ContentItem, so a node
			// holding another kind of item throws ClassCastException here.
			int type = ((ContentItem) layoutNode.subNodes.get(0)).type;

			if (type == ItemType.TYPE_TOPIC.getValue()) { // 专题
				currentView = new ThematicAreaAdapter(getContext());
			} else if (type == ItemType.TYPE_GAME.getValue()) {
				currentView = new FilteredRecommendAdapter(getContext());
			} else if (type == ItemType.TYPE_PRIVILEGE.getValue()) { // 特权
				currentView = new PrivilegeItemAdapter(getContext());
			} else if (type == ItemType.TYPE_ACTIVITY.getValue()) { // 活动
				currentView = new PrivilegeItemAdapter(getContext());
			} else if (type == ItemType.TYPE_EXCHANGE_GOODS.getValue()) { // 兑换商品
				currentView = new PrivilegeItemAdapter(getContext());
			}
		}
		// A type that matches no branch leaves currentView as it was, so the result is the view
		// from the previous call, or null on the first call.
		return currentView;
	}

	@Override
	public final BaseController getController() {
		return controller;
	}

	@Override
	public final void onShow() {

	}

	@Override
	public final void onHide() {

	}
}
