/*
 * Finishes a PageLoadTask from a network response. It parses the result into layout nodes, builds
 * the tab's page data from the first node, and sends it to the TabNavigator handler. Each path
 * reaches PageLoadTask.syncStartup. A null or empty result, or an exception, delivers an empty
 * page instead.
 */
package com.evrotia.gamecenter.framework.controller;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.LayoutNode;

import java.util.List;

import org.json.JSONObject;

final class NetworkLoadCallback extends RequestCallback {

	final PageLoadTask task;
	final JSONObject request;
	final int[] ids;

	NetworkLoadCallback(PageLoadTask task, JSONObject request, int[] ids) {
		this.task = task;
		this.request = request;
		this.ids = ids;
	}

	@Override
	public final void onSuccess(JSONObject result) {
		/* 解析刚刚加载到的内容，并尝试绘制 */
		if (result != null) {
			try {
				final List<LayoutNode> nodes = ListParser.parseNodes(
						result,
						request,
						TabNavigator.tabView.getContext(), ids, 1);
				PageLoadTask.syncStartup();
				if (nodes != null && nodes.size() > 0) {
					// A null or empty keyword is replaced by the first node's title; if reading it
					// throws, the keyword becomes the empty string.
					if (task.keyword == null || task.keyword.equals("")) {
						try {
							for (int i = 0; i < nodes.size(); i++) {
								nodes.get(0);
							}
							task.keyword = nodes.get(0).title;
						} catch (Exception e) {
							e.printStackTrace();
							task.keyword = "";
						}
					}

					final PageData data = TabNavigator.buildTabState(task.categoryId, task.keyword,
							nodes.get(0));
					// A cancelled task posts nothing, yet still returns, so no empty page is
					// delivered either.
					if (!task.isCancelled()) {/* 加载完成，尝试通知UI更新 */
						final TabMessage msg = new TabMessage(task.categoryId, data, task.pageNumber,
								task.sortOrder);
						TabNavigator.handler
								.obtainMessage(1001, 0, 0, msg)
								.sendToTarget();
						task.cancel();
					}
					// Returning here skips the empty-page delivery below, which is reached only
					// when parsing threw or produced no nodes.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		PageLoadTask.syncStartup();
		PageLoadTask.deliverEmpty(task);
	}

	@Override
	public final void onFailure() {
		PageLoadTask.syncStartup();
		PageLoadTask.deliverEmpty(task);
	}

}
