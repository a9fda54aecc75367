/*
 * Click handler that leaves the download manager's multi-select editing mode by handing the click
 * to the activity's exitEditMode.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消多选编辑
 *
 */
final class CancelClickListener implements OnClickListener {

	final DownloadManagerActivity activity;

	CancelClickListener(final DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 重置编辑选项
		activity.exitEditMode();
	}

}
