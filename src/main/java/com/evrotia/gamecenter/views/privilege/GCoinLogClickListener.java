/*
 * Opens GCoinLogActivity from PersonalCenterActivity, but only when ClickGuard.canClick() allows
 * it; the click is marked before the new screen is started.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.views.privilege.glog.GCoinLogActivity;

final class GCoinLogClickListener implements android.view.View.OnClickListener {
	final PersonalCenterActivity activity;

	GCoinLogClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (ClickGuard.canClick()) {
			ClickGuard.markClicked();
			Intent intent = new Intent();
			// The intent is explicit and uses the owning activity as its context, so the log
			// screen starts on top of that activity.
			intent.setClass(activity, GCoinLogActivity.class);
			activity.startActivity(intent);
		}
	}
}
