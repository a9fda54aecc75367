/*
 * A click calls the editor's static shareContent with this activity; nothing else happens here.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class CommitShareClickListener implements View.OnClickListener {
	final CircleContentCommitActivity activity;

	CommitShareClickListener(CircleContentCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CircleContentCommitActivity.shareContent(activity);
	}
}
