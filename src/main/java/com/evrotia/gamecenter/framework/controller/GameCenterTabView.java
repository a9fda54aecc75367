/*
 * Game center tab page built on TabManageView. The constructor registers the view as a
 * MainActivity message handler and titles the bar from the gamecenter_title string. onDetach
 * undoes that registration, destroys and forgets every child container, recycles the scroller and
 * destroys the shared ImageLoader. Tab selections are reported through MainActivity.sendMessage
 * only when the page has more than one item.
 */
package com.evrotia.gamecenter.framework.controller;

import android.content.Context;
import android.os.Handler;

import com.gau.go.game2324.R;
import com.evrotia.core.message.MessageHandler;
import com.evrotia.gamecenter.framework.container.ViewContainer;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.model.LayoutNode;

import java.util.List;

/**
 * 游戏中心标签页
 */
public final class GameCenterTabView extends TabManageView implements MessageHandler {

	/**
	 * Holds whatever setHandler passes in; it is a separate field from TabManageView's private
	 * handler, which is the one setTabData and selectFirstTabDelayed post to.
	 */
	Handler handler = null;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 */
	public GameCenterTabView(Context context) {
		super(context);
		// Balanced by the unregisterMessageHandler call at the start of onDetach.
		MainActivity.registerMessageHandler(this);
		// titlebar
		String gameCenterName = this.context
				.getString(R.string.gamecenter_title);
		titleBar.setTitle(gameCenterName);
		titleBar.setTitleType(3);
		titleBar.setOnBackListener(new BackKeyListener(this));
	}

	/**
	 * 关闭得时候的一些操作
	 */
	@Override
	public final void onDetach() {
		// 解绑定
		MainActivity.unregisterMessageHandler(this);
		// 销毁子页面
		for (ViewContainer container : (List<ViewContainer>) containers) {
			container.destroy();
		}
		// The list is emptied after destroying, so getCurrentContainer and findContainer stop
		// returning the destroyed containers.
		containers.clear();

		// 回收主页面
		if (scroller != null) {
			scroller.recycle();
		}
		// Later calls such as setTabData reach the loader through ImageLoader.getInstance again.
		ImageLoader.destroyInstance();
	}

	@Override
	protected final void onTabSelected(int index) {
		// 上报
		try {
			// With one item or none, no report is sent. An index beyond the items throws, and the
			// catch below only prints it.
			if (tabData.items.size() > 1) {

				int type = ((LayoutNode) tabData.items.get(index)).type;
				getContext();
				MainActivity.sendMessage(13038, type, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final int getId() {
		return 2000;
	}

	@Override
	public final boolean handleMessage(int eventId, int type, Object object) {
		// Returns false for every event, so this view consumes no message.
		return false;
	}

	@Override
	public final void setAllActive(boolean active) {
		super.setAllActive(active);
	}
}
