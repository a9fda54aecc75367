/*
 * Applies page replies on the category game list screen, keeping each tab's loaded flag and last
 * shown page in step with what its list displays.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

/** A tab's page arrived (0: its list shows it) or failed (1: told, or a retry for a first load). */
final class CategoryChildListHandler extends Handler {
	final GameCategoryChildListActivity activity;

	CategoryChildListHandler(GameCategoryChildListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Both kinds of message carry the listener that made the request, so the reply knows its
		// view, tab, category and page.
		CategoryGameListRequestListener reply = (CategoryGameListRequestListener) msg.obj;
		if (msg.what == 0) {
			// The tab's loaded flag and page move forward only when showPage accepts the page, and
			// the tab's previous page is passed in for that check.
			if (CommonGameListHandler.showPage(reply.view, reply, activity.pageStates.get(reply.tabIndex))) {
				activity.loadedFlags.put(reply.tabIndex, true);
				activity.pageStates.put(reply.tabIndex, reply.page);
			}
		} else if (!CommonGameListHandler.showFailure(reply.view, reply.page)) {
			reply.view.setTipsClickListener(new CategoryGameListRetryListener(activity, reply));
		}
	}
}
