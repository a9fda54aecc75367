/*
 * Posted by setTabData to the view's Handler, and run on a later pass, where it calls refreshItems
 * on every container then in the list.
 */
package com.evrotia.gamecenter.framework.controller;

import com.evrotia.gamecenter.framework.container.ViewContainer;

import java.util.List;

final class RefreshItemsTask implements Runnable {

	private final TabManageView view;

	RefreshItemsTask(TabManageView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		for (ViewContainer vc : (List<ViewContainer>) view.containers) {
			vc.refreshItems();
		}
	}
}
