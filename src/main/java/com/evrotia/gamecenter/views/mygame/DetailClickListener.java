/*
 * Opens a game's details from the dialog: after recording the click it prefers the in-app detail
 * page, and falls back to the detail's zone web page when the game can't be turned into a content
 * item with a package name.
 */
package com.evrotia.gamecenter.views.mygame;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

/**
 * 详情监听器
 */
final class DetailClickListener implements View.OnClickListener {
	/**
	 * 对话框
	 */
	final MyGameDialog dialog;

	/**
	 * 构造函数
	 * 
	 * @param dialog
	 */
	DetailClickListener(MyGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		GameActionHelper.recordDetail(dialog.context, dialog.app.packageName);
		ContentItem item = RecommendUtils.toContentItem(dialog.app);
		if (item == null || item.gameInfo == null || TextUtils.isEmpty(item.gameInfo.packageName)) {
			// While the detail has not loaded, an empty URL is passed instead.
			WebLauncher.openUrl(dialog.getContext(),
					(null != dialog.detail ? dialog.detail.zoneUrl : ""));
		} else {
			if (TextUtils.isEmpty(item.gameInfo.category)) {
				// Gives the detail page a placeholder category when the game has none.
				item.gameInfo.category = "未知分类";
			}
			RecommendUtils.openAppDetail(dialog.context, item, false, dialog.dialogId);
		}
	}
}
