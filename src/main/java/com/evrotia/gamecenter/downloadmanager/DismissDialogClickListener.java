/*
 * Cancel button of the delete confirmation dialog; it only dismisses the activity's deleteDialog,
 * leaving the selection and edit mode as they are.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消
 *
 */
final class DismissDialogClickListener implements OnClickListener {

	final DownloadManagerActivity activity;

	DismissDialogClickListener(final DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.deleteDialog.dismiss();
	}
}
