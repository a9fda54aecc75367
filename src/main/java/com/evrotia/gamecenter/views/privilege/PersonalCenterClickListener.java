/*
 * Forwards a click to PersonalCenterActivity.handleClick, but drops it when ClickGuard.canClick
 * returns false. An accepted click is recorded with ClickGuard before the handler runs.
 */
package com.evrotia.gamecenter.views.privilege;

import android.view.View;

import com.evrotia.gamecenter.framework.util.ClickGuard;

/**
 * 点击事件
 */
final class PersonalCenterClickListener implements View.OnClickListener {
	final PersonalCenterActivity activity;
	
	PersonalCenterClickListener(PersonalCenterActivity a) {
		activity = a;
	}
	
	/**
	 * 点击事件，调用PersonalCenterActivity的点击事件处理函数
	 */
	@Override
	public final void onClick(View v) {
		if (!ClickGuard.canClick()) {
			return;
		}
		ClickGuard.markClicked();	
		PersonalCenterActivity.handleClick(activity);
	}
}
