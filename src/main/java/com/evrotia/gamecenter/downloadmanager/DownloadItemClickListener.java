/*
 * Handles taps on rows of the first tab. In edit mode it flips the tapped task's selection flag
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
final class DownloadItemClickListener implements OnItemClickListener {

	final DownloadManagerActivity activity;

	DownloadItemClickListener(final DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		// Only tab index 0 in edit mode toggles selection; edit mode on any other tab opens the
		// task instead.
		if (activity.currentTab == 0 && activity.editMode == true) {
			Object o = v.getTag();
			// In edit mode, a row whose tag is not a DownloadItemHolder is ignored rather than
			// opened.
			if (o != null && o instanceof DownloadItemHolder) {
				DownloadItemHolder holder = (DownloadItemHolder) v.getTag();
				o = parent.getAdapter().getItem(position);
				if (o != null && o instanceof DownloadTask) {
					DownloadTask dt = (DownloadTask) o;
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
