/*
 * Applies a privilege exchange result to a SimplePrivilegeItem on the handler's thread, and
 * dismisses its loading dialog first. Code 0 shows an exchange failure toast; code 1 records the
 * gift and refreshes the item's charge state.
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
 * @Description:赠送玩币礼物详情处理
 * 
 */
final class SimpleItemHandler extends Handler {

	final SimplePrivilegeItem item;

	SimpleItemHandler(SimplePrivilegeItem item) {
		this.item = item;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0: {
			SimplePrivilegeItem.dismissLoadingDialog(item);
			Toast.makeText(item.context, R.string.privilege_exchange_failure, Toast.LENGTH_LONG)
					.show();
			break;
		}
		case 1: {
			SimplePrivilegeItem.dismissLoadingDialog(item);

			// Saves the gift as received, stores the serial number taken from obj, and updates the
			// tracked score from arg1.
			UserSession.getInstance().saveReceived(item.itemData);
			item.itemData.gameItem.serialNum = (String) message.obj;

			GameAppTracker.getInstance().updateScore(message.arg1);

			// The cost is shown negated, e.g. 20 shows as -20; zero shows nothing.
			if (item.itemData.gameItem.consumeIntegral != 0) {
				ScorePopup.getInstance(item.context).showScoreChange(
						item.itemData.gameItem.consumeIntegral * -1);
			}
			SimplePrivilegeItem.refreshChargeState(item);
			break;
		}
		}
	}

}
