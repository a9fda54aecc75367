/*
 * Opens PrivilegeListActivity with the int extra "type" set to 0. This happens only when
 * UserSession reports login state 1 and the network is available; otherwise a short
 * no_net_or_no_logined toast is shown.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.NetworkUtils;

final class PrivilegeListClickListener implements View.OnClickListener {

	final PersonalCenterActivity activity;

	PrivilegeListClickListener(final PersonalCenterActivity view) {
		this.activity = view;
	}

	@Override
	public final void onClick(View view) {
		if (UserSession.getInstance().getLoginState() == 1
				&& NetworkUtils.isNetworkAvailable(this.activity)) {
			// Action 104 is recorded only on the success path and before the activity starts, so
			// refused clicks are not counted.
			GameActionHelper.recordAction(this.activity, Integer.valueOf(104));
			Intent intent = new Intent();
			intent.setClass(this.activity,
					PrivilegeListActivity.class);
			intent.putExtra("type", 0);
			this.activity.startActivity(intent);
		} else {
			// 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this.activity, R.string.no_net_or_no_logined, 0)
					.show();
		}

	}
}
