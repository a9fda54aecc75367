/*
 * Parcelable creator that delegates to the DownloadTask parcel constructor, so fields are read in
 * whatever order that constructor defines.
 */
package com.evrotia.ggheart.appgame.download;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds download tasks from parcels. */
final class DownloadTaskCreator implements Parcelable.Creator<DownloadTask> {
	@Override
	public DownloadTask createFromParcel(Parcel in) {
		return new DownloadTask(in);
	}

	@Override
	public DownloadTask[] newArray(int size) {
		return new DownloadTask[size];
	}
}
