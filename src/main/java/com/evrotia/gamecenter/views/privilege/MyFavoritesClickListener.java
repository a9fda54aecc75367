/*
 * Opens MyFavoritesActivity only when UserSession reports login state 1 and NetworkUtils sees a
 * network. Otherwise it shows one short toast, no_net_or_no_logined, that covers both failures.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.favorites.MyFavoritesActivity;
import com.evrotia.gamecenter.framework.util.NetworkUtils;

final class MyFavoritesClickListener implements
		android.view.View.OnClickListener {
	final PersonalCenterActivity activity;

	MyFavoritesClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		Toast toast;
		
		// Login state is tested first; the && skips the network check when the user is not logged
		// in.
		if (UserSession.getInstance().getLoginState() == 1 && NetworkUtils.isNetworkAvailable(activity)) {
			Intent intent = new Intent();
			intent.setClass(activity, MyFavoritesActivity.class);
			activity.startActivity(intent);
		} else {
			toast = Toast.makeText(activity, R.string.no_net_or_no_logined,
					Toast.LENGTH_SHORT);
			toast.show();
		}

	}
}
