package com.evrotia.gamecenter.callbacks;

import java.util.List;

import com.evrotia.gamecenter.data.bean.AppInfo;

/**
 * Callback to communicate with client.
 */
public abstract interface DataListener {

	public abstract void onRefresh();

	/**
	 * @param apps
	 *            All the tracked data.
	 */
	public abstract void onLoaded(List<AppInfo> apps);

	public abstract void onEmpty();
}
