/*
 * Forwards the privilege-center request result to the container's handler so the UI thread can
 * apply it. A failure posts message 1, and a non-empty item list posts message 0 carrying that
 * list.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.os.Message;

import java.util.List;

final class ContainerListListener implements PrivilegeExchangeListener {
	final PrivilegeCenterContainer container;

	ContainerListListener(PrivilegeCenterContainer container) {
		this.container = container;
	}

	@Override
	public final void onFailure() {
		container.handler.obtainMessage(1)
				.sendToTarget();
	}

	@Override
	public final void showExchangeItems(List exchangeitems) {
		// A null or empty list posts nothing, so the progress tip stays as it was.
		if (exchangeitems != null && exchangeitems.size() != 0) {
			Message msg = container.handler.obtainMessage(
					0, exchangeitems);
			msg.sendToTarget();
		}
	}
}
