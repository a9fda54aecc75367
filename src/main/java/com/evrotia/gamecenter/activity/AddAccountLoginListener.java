/*
 * Listens to the login dialog opened to add an account. On success it asks the server again for
 * the accounts tied to this device, and AccountListResponseListener delivers the answer to the
 * switch screen.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.account.LoginListener;
import com.evrotia.gamecenter.framework.util.BasicInfoUtils;
import com.evrotia.gamecenter.request.CircleRequestManager;

import java.util.List;

final class AddAccountLoginListener implements LoginListener {
	final ToggleAccountActivity activity;

	AddAccountLoginListener(ToggleAccountActivity activity) {
		this.activity = activity;
	}

	/** After a login (20) or a registration (10) the device's accounts are read again. */
	@Override
	public void onLoginResult(int state, String extra) {
		// Any other state leaves the shown list as it is, as do the list, int and full results.
		if (state == 20 || state == 10) {
			// The request is keyed by this device's id, and the new list replaces the screen's
			// rows through message 1.
			CircleRequestManager.getInstance().requestAccounts(BasicInfoUtils.getDeviceId(activity), 1,
					new AccountListResponseListener(activity));
		}
	}

	@Override
	public void onListResult(int state, List list) {
	}

	@Override
	public void onIntResult(int type, int result) {
	}

	@Override
	public void onFullResult(int state, int total, int receive, int score, List list) {
	}
}
