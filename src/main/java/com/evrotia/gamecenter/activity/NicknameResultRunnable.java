/*
 * Ends a nickname change on the editor screen. It dismisses the waiting dialog and reads nickname,
 * which is non-null only after the server's status 1.
 */
package com.evrotia.gamecenter.activity;

import android.app.Activity;
import android.widget.Toast;

final class NicknameResultRunnable implements Runnable {
	final ModifyNicknameActivity activity;

	NicknameResultRunnable(ModifyNicknameActivity activity) {
		this.activity = activity;
	}

	/** With a nickname the server took, the editor closes with it; else it stays open to try again. */
	@Override
	public void run() {
		activity.nicknameEditor.dismiss();
		if (activity.nickname != null) {
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			// The new name goes back under the same key the editor was opened with.
			activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("intent_key_ninkname", activity.nickname));
			activity.finish();
		} else {
			Toast.makeText(activity, "修改失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
