/*
 * Starts the claim for the goods shown in PrivilegeGoodsReceiveActivity. A guarded click opens a
 * login dialog when the session is not in login state 1. Otherwise it shows a progress dialog and
 * sends the request with the activity's goodsId and result listener.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;

import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.views.LoginDialog;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

/**
 * 
 * @Description:商品详情领取
 * 
 */
final class GoodsReceiveClickListener implements View.OnClickListener {

	final PrivilegeGoodsReceiveActivity activity;

	GoodsReceiveClickListener(PrivilegeGoodsReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Clicks rejected by ClickGuard do nothing; an accepted click is recorded before any work
		// is done.
		if (ClickGuard.canClick()) {
			ClickGuard.markClicked();
			if (UserSession.getInstance().getLoginState() != 1) {
				LoginDialog dialog = new LoginDialog(
						PrivilegeGoodsReceiveActivity.getContext(activity));
				dialog.show();
			} else {
				// The progress dialog is created once, made non-cancelable, and reused on later
				// clicks.
				if (activity.progressDialog == null) {
					activity.progressDialog = new WaitingDialog(
							PrivilegeGoodsReceiveActivity.getContext(activity));
					activity.progressDialog.setCancelable(false);
				}
				activity.progressDialog.show();
				GameRequestManager.getInstance().requestFavoriteUpdate(UserSession.getInstance().getUserId(), activity.goodsId,
						PrivilegeGoodsReceiveActivity.getResultListener(activity));
			}
		}
	}
}
