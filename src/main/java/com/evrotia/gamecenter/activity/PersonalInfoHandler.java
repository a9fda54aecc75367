/*
 * Updates the personal info screen from replies. The account info goes to updatePersonalInfo, and
 * an avatar upload result closes loadingDialog and shows a toast.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.bean.model.PersonalInfo;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

final class PersonalInfoHandler extends Handler {
	final PersonalInfoActivity activity;

	PersonalInfoHandler(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	/** 1 the account's info (obj), 2 the avatar uploaded (obj its address), 3 the upload failed. */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PersonalInfoActivity.updatePersonalInfo(activity, (PersonalInfo) msg.obj);
			break;
		case 2:
			// Both upload results close the dialog first; message 1 never touches it.
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "头像上传成功", Toast.LENGTH_SHORT).show();
			// Passes the default avatar drawable along with the address from msg.obj.
			RecommendUtils.loadImage(ImageLoader.getInstance(), activity.avatarView, (String) msg.obj,
					R.drawable.persion_avatar_default);
			break;
		case 3:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "头像上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
