/*
 * Takes the JSON result of a group list request, parses it into layout nodes keyed by id,
 * refreshes the sub-list with the request parameters, and posts the ids and nodes to MainActivity
 * as one UI message.
 */
package com.evrotia.gamecenter.framework.controller;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.model.LayoutNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class ListResultCallback extends RequestCallback {

	final boolean clearBeforeLoad = true;

	final int[] ids;

	final JSONObject params;

	ListResultCallback(int[] ids, JSONObject params) {
		this.ids = ids;
		this.params = params;
	}

	@Override
	public final void onSuccess(JSONObject result) {
		// clearBeforeLoad is a final field set to true, so preload completion is announced before
		// parsing, even when parsing later yields nothing.
		if (clearBeforeLoad) {
			TabNavigator.notifyPreloadFinished();
		}

		final Map<Integer, LayoutNode> listMap = ListParser.parseGroups(TabNavigator.tabView.getContext(), ids,
				result);
		if (listMap != null) {
			final List<LayoutNode> layoutNodes = new ArrayList<LayoutNode>();
			layoutNodes.addAll(listMap.values());

			/* 刷新子列表内容 */
			ListParser.refreshList(TabNavigator.tabView.getContext(), params);

			List<Integer> exposures = new ArrayList<>();
			final Set<Integer> keyAll = listMap.keySet();
			Iterator<Integer> iterator = keyAll.iterator();
			while(iterator.hasNext()){
				exposures.add(iterator.next());
			}
			// The message object is a two-element list: the id list first, then the node list.
			ArrayList<Object> sendObjs = new ArrayList<>();
			sendObjs.add(exposures);
			sendObjs.add(layoutNodes);
			MainActivity.postUiMessage(13031, -1, sendObjs);
		}
	}

	/**
	 * A failed request posts nothing.
	 */
	@Override
	public final void onFailure() {
	}

}
