/*
 * Applies each page reply of a module's game list to the screen. The reply object itself arrives
 * as msg.obj, its page is checked against the activity's pageNum, and pageNum moves only when a
 * page is shown.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;

import com.evrotia.gamecenter.views.CommonGameListContainerView;

/**
 * 0: a page arrived: page 1 fills the list, the next page is appended (a page asked twice is
 * dropped); 1: a failed first load offers a retry of that page, a later failure is told.
 */
final class CommonGameListHandler extends Handler {
	final CommonGameListActivity activity;

	CommonGameListHandler(CommonGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		GamePageListener reply = (GamePageListener) msg.obj;
		if (msg.what == 0) {
			// Example: with pageNum 2, a reply for page 3 is shown and pageNum becomes 3. A second
			// reply for page 3 then fails the check and is dropped. Page 1 always passes and
			// resets pageNum to 1.
			if (showPage(activity.gameListView, reply, activity.pageNum)) {
				activity.pageNum = reply.page;
			}
		} else if (!showFailure(activity.gameListView, reply.page)) {
			CommonGameListActivity.showLoadFailed(activity, reply.page);
		}
	}

	/** Shows page 1 or the page after shownPage; false for any other page. */
	static boolean showPage(CommonGameListContainerView view, GamePageListener reply, int shownPage) {
		if (reply.page != 1 && reply.page != shownPage + 1) {
			return false;
		}
		int type = reply.page == 1 ? 1 : 2;
		view.handleResult(view.getSuccessCode(type), reply.games, reply.page, reply.totalPage);
		if (type == 1) {
			view.finishRefresh();
		} else {
			view.finishLoadMore();
		}
		return true;
	}

	/** Tells a failed refresh or next page and returns true; false for a failed first load. */
	static boolean showFailure(CommonGameListContainerView view, int page) {
		int code = view.getFailureCode(page == 1 ? 1 : 2);
		// For code 10072 the view is left alone and handleMessage calls showLoadFailed with the
		// page instead.
		if (code == 10072) {
			return false;
		}
		view.handleResult(code);
		return true;
	}
}
