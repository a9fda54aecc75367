/*
 * Button action for the error tip after a failed request. It reaches the container through the
 * handler and calls refreshData.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final PrivilegeHandler handler;

	RetryClickListener(PrivilegeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		handler.container.refreshData();
	}
}
