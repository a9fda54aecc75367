/*
 * Closes the photo options dialog and asks for a picture through buildCropIntent with
 * ACTION_GET_CONTENT, the answer returning to the activity's onActivityResult.
 */
package com.evrotia.gamecenter.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evrotia.gamecenter.views.OptionsDialog;

final class PickPhotoOptionListener implements View.OnClickListener {
	final PersonalInfoActivity activity;
	final OptionsDialog dialog;

	PickPhotoOptionListener(PersonalInfoActivity activity, OptionsDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/** Opens the gallery; its answer comes back as request 20901. */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		try {
			activity.startActivityForResult(
					PersonalInfoActivity.buildCropIntent(Intent.ACTION_GET_CONTENT, null, null, false), 20901);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "抱歉，获取图片失败", Toast.LENGTH_SHORT).show();
		}
	}
}
