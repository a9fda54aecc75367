/*
 * Validates the contact form of PrivilegeGoodsReceiveActivity and sends it as an order contact for
 * one goods id. Phone and name are always required, the address is required only when type is 2,
 * and the phone must be 11 characters long after trimming. Valid input shows the shared progress
 * dialog and calls requestOrderContact with the activity's retry listener.
 */
package com.evrotia.gamecenter.views.privilege;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.model.ContactInfo;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

final class GoodsSubmitClickListener implements View.OnClickListener {

	final PrivilegeGoodsReceiveActivity activity;
	final int type;
	final String goodsId;

	GoodsSubmitClickListener(PrivilegeGoodsReceiveActivity activity, int goodsModelType,
			String goodsModelId) {
		this.activity = activity;
		this.type = goodsModelType;
		this.goodsId = goodsModelId;
	}

	@Override
	public final void onClick(View v) {
		if (ClickGuard.canClick()) {
			ClickGuard.markClicked();
			// Values are trimmed first, so input made only of spaces counts as empty.
			String phone = activity.phoneEdit.getText().toString().trim();
			String name = activity.nameEdit.getText().toString().trim();
			String address = activity.addressEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)
					|| (type == 2 && TextUtils.isEmpty(address))) {
				Toast.makeText(PrivilegeGoodsReceiveActivity.getContext(activity),
						R.string.input_uncomplete, Toast.LENGTH_SHORT).show();
			} else {
				// Only the length is tested here; e.g. a 10-character entry shows phone_require
				// and sends nothing.
				if (phone.length() != 11) {
					Toast.makeText(PrivilegeGoodsReceiveActivity.getContext(activity),
							R.string.phone_require, Toast.LENGTH_SHORT).show();
				} else {
					ContactInfo info = new ContactInfo();
					info.phone = phone;
					info.username = name;
					// The address is sent even when type is not 2, and it may then be empty.
					info.address = address;
					if (activity.progressDialog == null) {
						activity.progressDialog = new WaitingDialog(
								PrivilegeGoodsReceiveActivity.getContext(activity));
					}
					activity.progressDialog.show();
					GameRequestManager.getInstance().requestOrderContact(goodsId, info,
							PrivilegeGoodsReceiveActivity.getRetryListener(activity));
				}
			}
		}
	}
}
