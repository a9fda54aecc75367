/*
 * Sends the trimmed nickname to the server and shows the nicknameEditor dialog while the request
 * runs. NicknameModifyCallback gets the name so it can store it on success.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.util.StringUtils;
import com.evrotia.gamecenter.request.CircleRequestManager;

final class ModifyNicknameClickListener implements View.OnClickListener {
	final ModifyNicknameActivity activity;

	ModifyNicknameClickListener(ModifyNicknameActivity activity) {
		this.activity = activity;
	}

	/** Sends the typed name (the server refuses an empty one); nickname is cleared until the server has taken it. */
	@Override
	public void onClick(View v) {
		String name = StringUtils.trimText(activity.nickNameEdit.getText().toString());
		// Cleared before sending, so a failed request leaves nickname null and
		// NicknameResultRunnable keeps the screen open.
		activity.nickname = null;
		activity.nicknameEditor.show();
		CircleRequestManager.getInstance().modifyNickname(UserSession.getInstance().getUserId(), name,
				new NicknameModifyCallback(activity, name));
	}
}
