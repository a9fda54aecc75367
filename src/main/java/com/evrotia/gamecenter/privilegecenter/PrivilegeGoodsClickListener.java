/*
 * Opens the goods receive screen for one exchange item. It wraps the item in a ContentItem typed
 * as TYPE_EXCHANGE_GOODS and passes that item under "open_detailed_info".
 */
package com.evrotia.gamecenter.privilegecenter;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.ExchangeItemInfo;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.views.privilege.PrivilegeGoodsReceiveActivity;

final class PrivilegeGoodsClickListener implements View.OnClickListener {
	final PrivilegeTypeUnit unit;
	final ExchangeItemInfo goods;

	PrivilegeGoodsClickListener(PrivilegeTypeUnit unit, ExchangeItemInfo goods) {
		this.unit = unit;
		this.goods = goods;
	}

	@Override
	public final void onClick(View v) {
		ContentItem item = new ContentItem();
		item.exchangeItem = goods;
		// The type is TYPE_EXCHANGE_GOODS even for a game-periphery row, because PrivilegeTypeUnit
		// attaches this listener for both type codes.
		item.type = ItemType.TYPE_EXCHANGE_GOODS.getCode();

		Intent intent = new Intent(unit.context, PrivilegeGoodsReceiveActivity.class);
		intent.putExtra("open_detailed_info", item);
		unit.context.startActivity(intent);
	}
}
