/*
 * Routes the editor's back button through onBackPressed, so it behaves just as the hardware back
 * key does.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class CommitBackClickListener implements View.OnClickListener {
	final CircleContentCommitActivity activity;

	CommitBackClickListener(CircleContentCommitActivity activity) {
		this.activity = activity;
	}

	/** As the back key: an enlarged picture closes first. */
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
