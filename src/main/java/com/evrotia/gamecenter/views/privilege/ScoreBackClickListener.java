/*
 * On click, sends any checked apps to download through the adapter when one exists, then finishes
 * GetMoreScoreActivity.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;

final class ScoreBackClickListener implements View.OnClickListener {

	final GetMoreScoreActivity activity;

	ScoreBackClickListener(GetMoreScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.adapter != null) {
			activity.adapter.shareSelected();
		}
		activity.finish();
	}

}
