/*
 * A tap on the post screen's add-picture button starts picking a picture through the post
 * activity's static pickPicture helper.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class AddPicClickListener implements View.OnClickListener {
	final CircleContentCommitActivity activity;

	AddPicClickListener(CircleContentCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CircleContentCommitActivity.pickPicture(activity);
	}
}
