/*
 * Select-all toggle: if every item is already selected it clears the selection, otherwise it
 * selects all, using the activity's isAllSelected and setAllSelected.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 反转当前的全选状态
 *
 */
final class ToggleEditModeClickListener implements OnClickListener {

	final DownloadManagerActivity activity;

	ToggleEditModeClickListener(final DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean newState = activity.isAllSelected() == false;
		activity.setAllSelected(newState);
	}
}
