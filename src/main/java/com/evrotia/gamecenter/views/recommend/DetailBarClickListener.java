/*
 * On a click, always requests the info again and requests the apps only while they have not loaded
 * yet.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;

final class DetailBarClickListener implements View.OnClickListener {
	final AppDetailedActivity activity;

	DetailBarClickListener(AppDetailedActivity appdetailedactivity) {
		activity = appdetailedactivity;
	}

	public final void onClick(View view) {
		activity.requestInfo();
		if (!activity.appsLoaded)
			activity.requestApps();
	}
}
