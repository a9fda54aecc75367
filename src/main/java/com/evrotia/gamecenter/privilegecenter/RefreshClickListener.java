/*
 * Button action for the offline error tip. It calls refreshData, which checks the network again
 * before sending any request.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final PrivilegeCenterContainer container;

	RefreshClickListener(PrivilegeCenterContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		container.refreshData();
	}
}
