/*
 * Runs group steps on the handler's thread and silently skips a message while a group part it
 * needs is still null.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Message 1 lays the group's items out in pages; message 1001 passes the grid's scroll offset
 * (arg1 1) or new page (arg1 2) on to the indicator.
 */
final class MultiCheckHandler extends Handler {
	private final MultiCheckViewGroup group;

	MultiCheckHandler(MultiCheckViewGroup group) {
		this.group = group;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && group.items != null && group.gridView != null) {
			// The item count is set before the pages are rebuilt and before the page count is read
			// for the selection call.
			group.gridView.setItemCount(group.items.size());
			MultiCheckViewGroup.rebuildPages(group);
			group.onPageSelected(group.gridView.getPageCount(), 0);
		} else if (msg.what == 1001 && group.indicator != null) {
			group.indicator.onIndicatorMessage(msg.arg1, (Bundle) msg.obj);
		}
	}
}
