/*
 * Applies ranking replies for the ranking screen on this handler's looper thread. The first
 * successful reply builds the tabs from its categories. Until categories exist, every reply,
 * success or failure, shows the screen-wide error tip with a retry. After that, each reply goes to
 * the list container at its own tab index.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

import com.evrotia.gamecenter.views.CommonGameListContainerView;

/**
 * 0: the rankings arrived (tabs built) and a ranking's page is shown, its next page noted;
 * 1: a failed first load offers a retry, a later failure is told.
 */
final class TopGameListHandler extends Handler {
	final TopGameListActivity activity;

	TopGameListHandler(TopGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		TopGameListResponseListener reply = (TopGameListResponseListener) msg.obj;
		// Categories are taken only while none are held, so later replies never rebuild the tabs.
		if (msg.what == 0 && activity.categories == null) {
			TopGameListActivity.showCategories(activity, reply.categories);
		}
		if (activity.categories == null) {
			activity.tipsView.showError(null, new TopGameRetryListener(activity, reply));
			return;
		}
		CommonGameListContainerView view = (CommonGameListContainerView) activity.listContainers.get(reply.index);
		if (msg.what == 0) {
			// showPage gets the page number the tab expects, its stored next page minus one. Only
			// when it accepts the page is the tab marked loaded and its next page advanced, e.g.
			// page 3 shown stores 4.
			if (CommonGameListHandler.showPage(view, reply, activity.pageTypes.get(reply.index) - 1)) {
				activity.selectedMap.put(reply.index, true);
				activity.pageTypes.put(reply.index, reply.page + 1);
			}
		} else if (!CommonGameListHandler.showFailure(view, reply.page)) {
			view.setTipsClickListener(new TopGameRetryListener(activity, reply));
		}
	}
}
