/*
 * Applies the results of a gift claim to PrivilegeGiftReceiveActivity, and dismisses its progress
 * dialog first in each handled case. Code 1 refreshes the detail, code 2 shows a network error,
 * and code 3 records the claimed gift and then refreshes it.
 */
package com.evrotia.gamecenter.views.privilege;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.views.recommend.ScorePopup;

/**
 * 
 * @Description:礼包领取处理
 * 
 */
final class GiftReceiveHandler extends Handler {

	final PrivilegeGiftReceiveActivity activity;

	GiftReceiveHandler(PrivilegeGiftReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			PrivilegeGiftReceiveActivity.dismissProgressDialog(activity);
			activity.refreshDetail();
			break;
		}
		case 2: {
			PrivilegeGiftReceiveActivity.dismissProgressDialog(activity);
			Toast.makeText(activity.hostContext,
					R.string.network_error, Toast.LENGTH_LONG).show();
			break;
		}
		case 3: {
			PrivilegeGiftReceiveActivity.dismissProgressDialog(activity);
			// Saves the gift as received, stores the serial number taken from obj, and updates the
			// tracked score from arg1.
			UserSession.getInstance().saveReceived(activity.giftDetail);
			activity.giftDetail.gameItem.serialNum = (String) message.obj;

			GameAppTracker.getInstance().updateScore(message.arg1);
			// The popup shows the cost as a negative change, e.g. consumeIntegral 50 shows -50; a
			// cost of zero shows no popup.
			if (activity.giftDetail.gameItem.consumeIntegral != 0) {
				ScorePopup.getInstance(PrivilegeGiftReceiveActivity.getActivity(activity)).showScoreChange(
						activity.giftDetail.gameItem.consumeIntegral * -1);
			}
			activity.refreshDetail();
			break;
		}
		}
		super.handleMessage(message);
	}
}
