/*
 * View holder for one downloading row. DownloadTaskAdapter creates it and stores it as the row's
 * tag, so recycled rows skip findViewById. It keeps the icon, name, progress text, action button
 * and delete checkbox.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 下载项的holder
 *
 *
 */
public final class DownloadItemHolder {

	final DownloadTaskAdapter adapter;

	public DownloadItemHolder(final DownloadTaskAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 图标
	 */
	public ImageView icon;

	/**
	 * 名称
	 */
	public TextView nameView;
	/**
	 * 进度
	 */
	public TextView progressView;

	/**
	 * 功能按钮
	 */
	public Button actionButton;
	
	/**
	 * 选择复选框
	 */
	public CheckBox checkBox;
}
