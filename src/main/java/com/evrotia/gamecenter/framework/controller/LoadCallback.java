/*
 * Turns the server reply for one LoadTask into a listener notification with action 1003. On
 * success it sends the first parsed LayoutNode, and it sends null when parsing yields nothing or
 * the request fails. Each path reports only while the task is uncancelled and then cancels it, so
 * later callbacks for the same task are ignored.
 */
package com.evrotia.gamecenter.framework.controller;

import java.util.List;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.LayoutNode;

final class LoadCallback extends RequestCallback {
	
	final LoadTask task;
	
	final JSONObject response;
	
	final int[] typeIds;

	LoadCallback(final LoadTask task, final JSONObject response, final int[] typeIds) {
		this.task = task;
		this.response = response;
		this.typeIds = typeIds;
	}

	@Override
	public final void onSuccess(JSONObject jsonObject) {
		// The request parameters kept in response are handed to the parser together with the
		// reply.
		final List list = ListParser.parseNodes(jsonObject, response, task.controller.context, typeIds, task.pageId);
		if (list != null && list.size() > 0) {
			final LayoutNode result = (LayoutNode) list.get(0);
			if (!task.isCancelled()) {
				task.controller.notifyListener(1003, result);
				task.cancel();
			}
		} else {
			if (!task.isCancelled()) {
				task.controller.notifyListener(1003, null);
				task.cancel();
			}
		}
	}
	
	@Override
	public final void onFailure() {		
		if (!task.isCancelled()) {
			task.controller.notifyListener(1003, null);
			task.cancel();
		}	
	}

}
