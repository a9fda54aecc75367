/*
 * Starts ScoreCenterActivity from the owning PersonalCenterActivity on every click, with no
 * ClickGuard, login or network check.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.activity.ScoreCenterActivity;

final class ScoreCenterClickListener implements
		android.view.View.OnClickListener {

	final PersonalCenterActivity activity;

	ScoreCenterClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, ScoreCenterActivity.class);
		this.activity.startActivity(intent);
	}
}
