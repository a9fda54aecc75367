/*
 * Applies the outcomes of a goods exchange to PrivilegeGoodsReceiveActivity on the handler's
 * thread; each handled code first dismisses the progress dialog. Code 1 refreshes the detail,
 * codes 2 and 5 show error toasts, code 3 records a completed exchange, and code 4 switches the
 * page to its processing state. All codes, handled or not, then pass to the base Handler.
 */
package com.evrotia.gamecenter.views.privilege;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.views.recommend.ScorePopup;

/**
 * 
 * @Description:商品详情页兑换进度提示
 * 
 */
final class GoodsReceiveHandler extends Handler {

	final PrivilegeGoodsReceiveActivity activity;

	GoodsReceiveHandler(PrivilegeGoodsReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			PrivilegeGoodsReceiveActivity.dismissProgressDialog(activity);
			activity.refreshDetail();
			break;
		}
		case 2: {
			PrivilegeGoodsReceiveActivity.dismissProgressDialog(activity);
			Toast.makeText(PrivilegeGoodsReceiveActivity.getContext(activity),
					R.string.network_error, Toast.LENGTH_LONG).show();
			break;
		}
		case 3: {
			PrivilegeGoodsReceiveActivity.dismissProgressDialog(activity);
			// Records the goods as received, takes the serial number from obj, sets status 1, and
			// updates the tracked score from arg2.
			UserSession.getInstance().saveReceived(activity.goodsDetail);
			activity.goodsDetail.exchangeItem.serialNum = (String) message.obj;
			activity.goodsDetail.exchangeItem.status = 1;

			GameAppTracker.getInstance().updateScore(message.arg2);
			// The cost is shown as a negative change, e.g. consumeIntegral 30 gives -30; zero
			// shows no popup.
			if (activity.goodsDetail.exchangeItem.consumeIntegral != 0) {
				ScorePopup.getInstance(PrivilegeGoodsReceiveActivity.getContext(activity)).showScoreChange(
						activity.goodsDetail.exchangeItem.consumeIntegral * -1);
			}
			activity.refreshDetail();
			break;
		}
		case 5: {
			PrivilegeGoodsReceiveActivity.dismissProgressDialog(activity);
			Toast.makeText(PrivilegeGoodsReceiveActivity.getContext(activity),
					R.string.privilege_not_enough, Toast.LENGTH_LONG).show();
			break;
		}
		case 4: {
			PrivilegeGoodsReceiveActivity.dismissProgressDialog(activity);
			// Sets status 2, persists the change under the item id through PrivilegeListActivity,
			// and updates the stored received entry before the views change.
			activity.goodsDetail.exchangeItem.status = 2;
			PrivilegeListActivity.saveStatusChanged(
					PrivilegeGoodsReceiveActivity.getContext(activity),
					activity.goodsDetail.exchangeItem.id);
			UserSession.getInstance().updateReceived(activity.goodsDetail);
			// Hides the success banner and the user info, and shows the process layout with the
			// processing image.
			activity.successBannerLayout.setVisibility(View.GONE);
			activity.userInfoLayout.setVisibility(View.GONE);
			activity.processInfoLayout.setVisibility(View.VISIBLE);
			activity.processImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.privilege_processing));
			break;
		}
		}
		super.handleMessage(message);
	}
}
