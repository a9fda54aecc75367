/*
 * Click handler for the delete button that asks the activity to show its delete confirmation
 * dialog, passing the clicked view along.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 删除按钮点击
 *
 */
final class DeleteButtonClickListener implements OnClickListener {

	final DownloadManagerActivity activity;

	DeleteButtonClickListener(final DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDeleteDialog(v);
	}
}
