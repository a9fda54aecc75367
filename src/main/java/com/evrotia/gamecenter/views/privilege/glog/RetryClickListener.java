/*
 * Retry action for the error tip: it calls loadPage on its tab view, which requests page + 1, so
 * page 1 after a first-page failure.
 */
package com.evrotia.gamecenter.views.privilege.glog;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final GCoinLogTabView tabView;

	RetryClickListener(GCoinLogTabView view) {
		this.tabView = view;
	}

	@Override
	public final void onClick(final View view) {
		this.tabView.loadPage();
	}
}
