/*
 * When the item's loading dialog is dismissed, cancels that item's request through
 * SimplePrivilegeItem.cancelRequest, reaching the item through its click listener.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.DialogInterface;

/**
 * 
 * @Description:赠送玩币条目，加载对话框关闭时调用
 * 
 */
final class SimpleItemDismissListener implements DialogInterface.OnDismissListener {

	final SimpleItemClickListener owner;

	SimpleItemDismissListener(SimpleItemClickListener listener) {
		owner = listener;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		SimplePrivilegeItem.cancelRequest(owner.item);
	}
}
