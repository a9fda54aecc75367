/*
 * Loads one tab page in the background and delivers it to the UI thread as message 1001 carrying a
 * TabMessage. run handles three cases. Category -1 gets a page with no node. Category 101 uses
 * PageCache's node when one exists. Any other category posts a module request for that single id
 * and leaves the answer to NetworkLoadCallback. A cancelled flag guarded by a lock makes delivery
 * happen at most once per task: each path checks the flag before sending and sets it afterwards.
 */
package com.evrotia.gamecenter.framework.controller;

import android.content.Context;

import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.startup.StartupHelper;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.ggheart.appgame.download.DownloadRequests;

import org.json.JSONObject;

/**
 * 页面内容加载任务
 */
final class PageLoadTask implements Runnable {

	/**
	 * These fields are not final because NetworkLoadCallback fills in keyword from the first
	 * loaded node.
	 */
	int categoryId;

	String keyword;

	int pageNumber;

	int sortOrder;

	/* 取消状态，由 lock 保护 */
	private boolean cancelled = false;
	/**
	 * Being cancelled also marks the task as delivered: each delivery path calls cancel() after
	 * sending, so later results of this task send nothing.
	 */
	private Object lock = new Object();

	/**
	 * Loads startup data only when it is needed, but always commits.
	 */
	static void syncStartup() {
		// After this method StartupHelper reports needsLoad again, because commit clears the flag
		// that load may have set.
		StartupHelper helper = StartupHelper.getInstance();
		if (helper.needsLoad()) {
			helper.load(TabNavigator.tabView.getContext());
		}
		helper.commit();
	}

	/* 以空内容构建页面状态并通知UI */
	static void deliverEmpty(PageLoadTask task) {
		final PageData data = TabNavigator.buildTabState(task.categoryId, task.keyword, null);
		// Sends only if not yet cancelled, then cancels so later deliveries of this task are
		// skipped.
		if (!task.isCancelled()) {
			final TabMessage msg = new TabMessage(task.categoryId, data, task.pageNumber, task.sortOrder);
			// The handler in TabNavigator receives what 1001 with the TabMessage as obj.
			TabNavigator.handler.obtainMessage(1001, 0, 0, msg).sendToTarget();
			task.cancel();
		}
	}

	public PageLoadTask(int categoryId, String key, int pn, final int flagOfSortOrder) {
		this.categoryId = categoryId;
		this.keyword = key;
		this.pageNumber = pn;
		this.sortOrder = flagOfSortOrder;
	}

	/**
	 * 取消这次加载
	 */
	public final void cancel() {
		// Uses the same monitor as isCancelled, so the loader thread and the callback thread see
		// the flag consistently.
		synchronized (lock) {
			cancelled = true;
		}
	}

	public final boolean isCancelled() {
		boolean isCancelled = false;
		synchronized (lock) {
			isCancelled = cancelled;
		}
		return isCancelled;
	}

	@Override
	public final void run() {
		// Category -1 never reaches the network; it gets a page built with a null node.
		if (categoryId == -1) {
			// Built before the cancel check, so a cancelled task still does this work but sends
			// nothing.
			final PageData data = TabNavigator.buildTabState(categoryId, keyword, null);
			if (!isCancelled()) {/* 加载完成，尝试通知UI更新 */
				final TabMessage msg = new TabMessage(categoryId, data, pageNumber, sortOrder);
				TabNavigator.handler.obtainMessage(1001, 0, 0, msg)
						.sendToTarget();
				cancel();
			}
		} else {
			// For 101, a cached node is delivered directly; without one it falls through to the
			// network request.
			if (categoryId == 101) {
				LayoutNode recomendPage = PageCache.getCached(categoryId);
				if (recomendPage != null) {
					final PageData data = TabNavigator.buildTabState(categoryId, keyword,
							recomendPage);
					if (!isCancelled()) {/* 加载完成，尝试通知UI更新 */
						final TabMessage msg = new TabMessage(categoryId, data, pageNumber, sortOrder);
						TabNavigator.handler
								.obtainMessage(1001, 0, 0, msg)
								.sendToTarget();
						cancel();
					}
					return;
				}
			}

			// Takes the context from TabNavigator's view, so that view must be set before run.
			Context context = TabNavigator.tabView.getContext();
			String url = ListParser.getRequestUrl(context, 1);
			// Requests only this category; the outcome is delivered by NetworkLoadCallback.
			int[] ids = { categoryId };
			// Page 1 of this single id; the callback gets the same params and ids to parse the
			// reply.
			JSONObject params = DownloadRequests.buildListRequest(context, ids, 1);
			// Flag 0 is a plain post. run returns at once, and the reply later arrives on
			// HttpClient's thread.
			HttpClient.request(context, url, 0, params.toString(),
					new NetworkLoadCallback(this, params, ids));
		}
	}
}
