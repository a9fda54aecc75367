/*
 * Click handler that holds a circle item and a shared game. A click turns the game into a content
 * item and opens its detail page, passing the item's list position.
 */
package com.evrotia.gamecenter.gamecircle;

import android.view.View;

import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

final class AppInfoClickListener implements View.OnClickListener {
	final GameCircleContentItem item;
	final AppInfo appInfo;

	AppInfoClickListener(GameCircleContentItem item, AppInfo appInfo) {
		this.item = item;
		this.appInfo = appInfo;
	}

	/** Opens the shared game's detail page. */
	@Override
	public void onClick(View v) {
		RecommendUtils.openAppDetail(item.context, RecommendUtils.toContentItem(appInfo), false, item.position);
	}
}
