/*
 * Handles clicks on the guide's action area by opening MainActivity and closing the guide. The
 * finished flag it shares with UserGuideActivity.onBackPressed allows only one launch.
 */
package com.evrotia.gamecenter.views.guide;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.main.MainActivity;

final class GuideClickListener implements View.OnClickListener {
	final UserGuideActivity	activity;

	GuideClickListener(UserGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.finished) {
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
			activity.finished = true;
		}
	}
}
