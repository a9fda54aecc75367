/*
 * Receives message 1001 carrying a TabMessage, records its page in the PageCache history, and
 * hands the page, page number and sort order to the tab view held by TabNavigator. Any other
 * message, or a 1001 without a TabMessage, is ignored.
 */
package com.evrotia.gamecenter.framework.controller;

import android.os.Handler;
import android.os.Message;

final class ControllerHandler extends Handler {
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			final Object obj = msg.obj;
			if (obj != null && obj instanceof TabMessage) {
				final TabMessage tm = (TabMessage) obj;
				if (tm.sortOrder != -2) {
					PageCache.getCached(tm.categoryId);
				}
				// Each page delivered is a step of the history that Back walks.
				PageCache.pushHistory(tm.data);
				TabNavigator.tabView.setTabData(tm.data, tm.pageNumber, tm.sortOrder);
			}
			break;
		default:
			break;
		}
	}

}
