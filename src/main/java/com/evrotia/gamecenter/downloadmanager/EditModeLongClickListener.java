/*
 * A long press on a list item switches the download manager into multi-select editing; returning
 * true consumes the press, so no ordinary click follows.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

/**
 * 长按后进入多选编辑
 *
 */
final class EditModeLongClickListener implements OnItemLongClickListener {

	final DownloadManagerActivity activity;

	EditModeLongClickListener(final DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View v,
			int position, long id) {
		// 进入多选编辑
		activity.enterEditMode();
		return true;
	}

}
