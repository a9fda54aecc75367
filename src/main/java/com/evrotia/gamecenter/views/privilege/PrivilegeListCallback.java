/*
 * Hands the loaded privilege types to PrivilegeListActivity's handler as a message with what 100
 * and the list in obj, so PrivilegeListHandler shows them on its own thread.
 */
package com.evrotia.gamecenter.views.privilege;

import com.evrotia.gamecenter.privilegecenter.PrivilegeTypesListener;

import java.util.List;

final class PrivilegeListCallback implements PrivilegeTypesListener {

	final PrivilegeListActivity activity;

	PrivilegeListCallback(PrivilegeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void showTypes(List types) {
		activity.handler.obtainMessage(100, types).sendToTarget();
	}
}
