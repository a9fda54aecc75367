/*
 * Reports the result of an account switch to the account switch screen, along with the index of
 * the tapped row; the list, int and full results are ignored.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.account.LoginListener;

import java.util.List;

final class AccountSwitchListener implements LoginListener {
	final ToggleAccountActivity activity;
	final int index;

	AccountSwitchListener(ToggleAccountActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	/** Login code 20 is the switch done (2), any other code a failure (3). */
	@Override
	public void onLoginResult(int state, String extra) {
		// The row index goes in arg1 so the handler can tell which row the switch was for; arg2 is
		// always 0.
		activity.handler.obtainMessage(state == 20 ? 2 : 3, index, 0).sendToTarget();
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
