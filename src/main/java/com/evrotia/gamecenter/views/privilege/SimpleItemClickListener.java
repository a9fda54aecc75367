/*
 * Handles a click on a SimplePrivilegeItem. In state 0, a guarded click either asks the user to
 * log in or sends requestFavoriteRemove for the item's gift, and keeps the returned request id on
 * the item. In any other state, it opens PrivilegeGiftReceiveActivity with the item data.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

final class SimpleItemClickListener implements View.OnClickListener {

	final SimplePrivilegeItem item;

	SimpleItemClickListener(SimplePrivilegeItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// Without item data or a game item, the click does nothing.
		if (item.itemData == null || item.itemData.gameItem == null) {
			return;
		}
		if (item.state == 0) {
			if (ClickGuard.canClick()) {
				ClickGuard.markClicked();
				if (UserSession.getInstance().getLoginState() != 1) {
					Toast.makeText(item.context, R.string.need_login,
							Toast.LENGTH_SHORT).show();
				} else {
					// The loading dialog is made once per item: it is non-cancelable and has a
					// dismiss listener that cancels the item's request.
					if (item.loadingDialog == null) {
						item.loadingDialog = new WaitingDialog(item.context);
						item.loadingDialog.setCancelable(false);
						item.loadingDialog
								.setOnDismissListener(new SimpleItemDismissListener(
										this));
					}
					item.loadingDialog.show();
					// The item itself is passed as the result callback.
					item.requestId = GameRequestManager.getInstance()
							.requestFavoriteRemove(UserSession.getInstance().getUserId(),
									item.itemData.gameItem.id, item);
				}
			}
		} else {
			Intent receive = new Intent(item.context,
					PrivilegeGiftReceiveActivity.class);
			receive.putExtra("open_detailed_info",
					item.itemData);
			item.context.startActivity(receive);
		}
	}
}
