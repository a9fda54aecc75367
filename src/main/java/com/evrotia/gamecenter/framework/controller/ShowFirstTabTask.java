/*
 * Posted by selectFirstTabDelayed. When run, it sends message 13035 with argument 1 and sets the
 * title bar type to 1 through setTitleIndex.
 */
package com.evrotia.gamecenter.framework.controller;

import com.evrotia.gamecenter.main.MainActivity;

final class ShowFirstTabTask implements Runnable {

	private final TabManageView view;

	ShowFirstTabTask(TabManageView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		MainActivity.sendMessage(13035, 1, null);
		view.setTitleIndex(1);
	}
}
