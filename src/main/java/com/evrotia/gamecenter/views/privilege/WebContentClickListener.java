/*
 * Starts WebContentActivity from the owning PersonalCenterActivity on every click, with the int
 * extra "type" set to 0 and no click guard or login check.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.views.mygame.WebContentActivity;

final class WebContentClickListener implements android.view.View.OnClickListener {
	
	final PersonalCenterActivity activity;

	WebContentClickListener(final PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, WebContentActivity.class);
		intent.putExtra("type", 0);
		activity.startActivity(intent);
	}
}
