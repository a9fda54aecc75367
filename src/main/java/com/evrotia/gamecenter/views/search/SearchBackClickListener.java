/*
 * Back button of the search screen: finishing the activity it was given is its only action, and
 * nothing is saved first.
 */
package com.evrotia.gamecenter.views.search;

import android.app.Activity;
import android.view.View;

/**
 * 搜索页后退: closes the search screen.
 */
final class SearchBackClickListener implements View.OnClickListener {
	final Activity activity;

	SearchBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
