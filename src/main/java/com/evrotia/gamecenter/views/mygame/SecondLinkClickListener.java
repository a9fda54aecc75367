/*
 * Records the second-link click for the dialog's game and opens its forum URL in the in-app web
 * view, passing an empty URL while the detail is not loaded.
 */
package com.evrotia.gamecenter.views.mygame;

import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;

/**
 * 第二个网址监听器
 */
final class SecondLinkClickListener implements View.OnClickListener {
	/**
	 * 对话框
	 */
	final MyGameDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param dialog
	 */
	SecondLinkClickListener(MyGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		GameActionHelper.recordSecondLink(dialog.context, dialog.app.packageName);
		WebLauncher.openUrl(dialog.getContext(),
				(null != dialog.detail) ? dialog.detail.forumUrl : "");
	}
}
