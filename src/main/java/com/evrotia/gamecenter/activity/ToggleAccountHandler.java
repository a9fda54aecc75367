/*
 * Applies the outcome of the account-switch screen's background work on this handler's looper
 * thread: it fills the account list, moves the selection mark to the switched row, or reports a
 * failed switch. Both switch outcomes dismiss loadingDialog, so that dialog must exist before a 2
 * or 3 message is sent.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gau.go.game2324.R;

import java.util.List;

final class ToggleAccountHandler extends Handler {
	final ToggleAccountActivity activity;

	ToggleAccountHandler(ToggleAccountActivity activity) {
		this.activity = activity;
	}

	/**
	 * 1 the device's accounts (obj), 2 switched to the account of row arg1, 3 the switch failed.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToggleAccountActivity.showAccounts(activity, (List) msg.obj);
			break;
		case 2:
			activity.loadingDialog.dismiss();
			// A null accountViews skips all marking; otherwise only row arg1 keeps its mark, e.g.
			// arg1 2 shows the mark in the third row and hides it in every other row.
			for (int i = 0; activity.accountViews != null && i < activity.accountViews.size(); i++) {
				ImageView mark = (ImageView) ((View) activity.accountViews.get(i)).findViewById(R.id.selAccountIV);
				mark.setVisibility(i == msg.arg1 ? View.VISIBLE : View.GONE);
			}
			// Stored after the marks change, so selectedIndex always names the row that shows the
			// mark.
			activity.selectedIndex = msg.arg1;
			Toast.makeText(activity, "切换成功", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "切换失败，请重新登录该帐号", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
