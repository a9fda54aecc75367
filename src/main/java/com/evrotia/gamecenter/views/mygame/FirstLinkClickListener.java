/*
 * Records the first-link click for the dialog's game and opens the guide URL in the in-app web
 * view, passing an empty URL while the detail is not loaded.
 */
package com.evrotia.gamecenter.views.mygame;

import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;

/**
 * 第一个网址监听器
 */
final class FirstLinkClickListener implements View.OnClickListener {
	/**
	 * 对话框
	 */
	final MyGameDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param dialog
	 */
	FirstLinkClickListener(MyGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		GameActionHelper.recordFirstLink(dialog.context, dialog.app.packageName);
		WebLauncher.openUrl(dialog.getContext(),
				(null != dialog.detail) ? dialog.detail.guideUrl : "");
	}
}
