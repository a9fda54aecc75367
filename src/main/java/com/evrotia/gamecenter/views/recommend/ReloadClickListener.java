/*
 * Set on the apps error view: a click always requests the apps again, and requests info again only
 * while infoLoaded is false.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final DetailMessageHandler handler;

	ReloadClickListener(DetailMessageHandler detailmessagehandler) {
		handler = detailmessagehandler;
	}

	public final void onClick(View view) {
		handler.activity.requestApps();
		if (!handler.activity.infoLoaded)
			handler.activity.requestInfo();
	}
}
