/*
 * Handles taps on rows of the second tab. In edit mode it flips the tapped task's selection flag
 * and the row checkbox. Otherwise it passes the task to the activity's onTaskClick.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.evrotia.ggheart.appgame.download.DownloadTask;

/**
 * 下载项被点击
 *
 *
 */
final class CheckItemClickListener implements OnItemClickListener {

	final DownloadManagerActivity activity;

	CheckItemClickListener(final DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		// Only tab index 1 in edit mode toggles selection; every other state, including edit mode
		// on tab 0, falls through to opening the task.
		if (activity.currentTab == 1 && activity.editMode == true) {
			Object o = v.getTag();
			if (o != null && o instanceof DownloadedItemHolder) {
				DownloadedItemHolder holder = (DownloadedItemHolder) v
						.getTag();
				// The holder comes from the row's tag, but the task comes from the adapter at this
				// position, so the checkbox and the flag stay in step.
				o = parent.getAdapter().getItem(position);
				if (o != null && o instanceof DownloadTask) {
					DownloadTask dt = (DownloadTask) o;
					// The cancelled field is used as the selection mark; refreshSelection then
					// lets the activity update its selection state.
					dt.cancelled = !dt.cancelled;
					holder.checkBox.setChecked(dt.cancelled);
					activity.refreshSelection();
				}
			}
		} else {
			Object o = parent.getAdapter().getItem(position);
			if (o != null && o instanceof DownloadTask) {
				DownloadTask dt = (DownloadTask) o;
				activity.onTaskClick(dt);
			}
		}
	}
}
