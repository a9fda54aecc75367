/*
 * Plain holder of one downloaded row's views, filled once when the row is inflated so that later
 * binds skip the view lookups.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one downloaded row, cached in the row's tag by DownloadedTaskAdapter.
 */
public final class DownloadedItemHolder {
	public ImageView icon;
	public TextView nameView;
	public TextView stateView;
	public Button actionButton;
	public CheckBox checkBox;
}
