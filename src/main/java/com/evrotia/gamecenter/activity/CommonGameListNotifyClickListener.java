/*
 * Each refresh asks for page 1; the handler shows page 1 whatever pageNum holds and resets pageNum
 * to 1.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.views.RefreshCallback;

/** A pulled header loads the module's first page again. */
final class CommonGameListNotifyClickListener implements RefreshCallback {
	final CommonGameListActivity activity;

	CommonGameListNotifyClickListener(CommonGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		CommonGameListActivity.loadGamePage(activity, 1);
	}
}
