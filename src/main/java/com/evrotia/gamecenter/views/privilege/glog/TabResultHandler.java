/*
 * Runs GCoinLogTabView's result callbacks on this handler's thread: message 1 passes its
 * PageResult to onPageLoaded, and message 2 calls onLoadFailed. The view is held through a
 * SoftReference, and once that reference has been cleared, messages are dropped.
 */
package com.evrotia.gamecenter.views.privilege.glog;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class TabResultHandler extends Handler {
	
	SoftReference viewRef;

	public TabResultHandler(final GCoinLogTabView view) {
		super();
		this.viewRef = new SoftReference(view);
	}

	@Override
	public final void handleMessage(final Message msg) {
		GCoinLogTabView view = (GCoinLogTabView) this.viewRef
				.get();
		if (view != null) {
			switch (msg.what) {
			case 1:
				PageResult result = (PageResult)msg.obj;
				view.onPageLoaded(result);
				break;
			case 2:
				view.onLoadFailed();
				break;
			default:
				break;
			}
		}

		super.handleMessage(msg);
	}
}
