/*
 * A tap on a row of the account switch screen starts a switch through the user session. The switch
 * result comes back through AccountSwitchListener, tagged with the row's index.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.bean.AccountItem;

final class AccountItemClickListener implements View.OnClickListener {
	final ToggleAccountActivity activity;

	AccountItemClickListener(ToggleAccountActivity activity) {
		this.activity = activity;
	}

	/** A row of another account signs that account in through the session. */
	@Override
	public void onClick(View v) {
		int index = activity.accountViews.indexOf(v);
		// The selected row is skipped only while the login state is 1; in any other state, tapping
		// it signs that account in again.
		if (index == activity.selectedIndex && UserSession.getInstance().getLoginState() == 1) {
			return;
		}
		// Each row view carries its AccountItem as its tag, and its position in accountViews gives
		// the index.
		AccountItem account = (AccountItem) v.getTag();
		activity.loadingDialog.show();
		UserSession.getInstance().switchAccount(account.uid, account.name, account.token,
				new AccountSwitchListener(activity, index));
	}
}
