/*
 * Opens the gift receive screen for one gift. It wraps the gift in a ContentItem typed as
 * TYPE_PRIVILEGE and passes that item under "open_detailed_info".
 */
package com.evrotia.gamecenter.privilegecenter;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameItem;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.views.privilege.PrivilegeGiftReceiveActivity;

final class PrivilegeGiftClickListener implements View.OnClickListener {
	final PrivilegeTypeUnit unit;
	/**
	 * 礼品数据
	 */
	final GameItem gift;

	PrivilegeGiftClickListener(PrivilegeTypeUnit unit, GameItem gift) {
		this.unit = unit;
		this.gift = gift;
	}

	@Override
	public final void onClick(View v) {
		ContentItem item = new ContentItem();
		item.gameItem = gift;
		// Only gameItem is filled. The type code matches the one PrivilegeTypeUnit checked before
		// attaching this listener to a gift slot.
		item.type = ItemType.TYPE_PRIVILEGE.getCode();

		Intent intent = new Intent(unit.context, PrivilegeGiftReceiveActivity.class);
		intent.putExtra("open_detailed_info", item);
		unit.context.startActivity(intent);
	}
}
