/*
 * Squares the three item icons of an exchange-goods row once, after its first layout. It sets each
 * icon's height to the first item's measured width and stores that width in the unit's itemHeight.
 */
package com.evrotia.gamecenter.privilegecenter;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 
 * 类描述:监听器，调整兑换项图标高度
 */
final class ExchangeItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PrivilegeTypeUnit unit;
	final SimplePrivilegeItem item1;
	final SimplePrivilegeItem item2;
	final SimplePrivilegeItem item3;

	ExchangeItemLayoutListener(PrivilegeTypeUnit unit, SimplePrivilegeItem item1,
			SimplePrivilegeItem item2, SimplePrivilegeItem item3) {
		this.unit = unit;
		this.item1 = item1;
		this.item2 = item2;
		this.item3 = item3;
	}

	@Override
	public final void onGlobalLayout() {
		// Unregisters before changing any size, because setLayoutParams schedules another layout
		// pass that would otherwise call this method again.
		item1.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		// The width is only known after layout. For example, a first item measured 120 pixels wide
		// gives all three icons a height of 120, so the items should share one width for every
		// icon to come out square.
		unit.itemHeight = item1.getWidth();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item1.getIconView().getLayoutParams();
		params.height = unit.itemHeight;
		item1.getIconView().setLayoutParams(params);

		params = (LinearLayout.LayoutParams) item2.getIconView().getLayoutParams();
		params.height = unit.itemHeight;
		item2.getIconView().setLayoutParams(params);

		params = (LinearLayout.LayoutParams) item3.getIconView().getLayoutParams();
		params.height = unit.itemHeight;
		item3.getIconView().setLayoutParams(params);
	}
}
