/*
 * Receives broadcasts for the DownloadService it was built with. The stop action clears the tasks
 * and shuts the service down, and any other broadcast refreshes the download queue when a network
 * is available.
 */
package com.evrotia.ggheart.appgame.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.gamecenter.framework.util.NetworkUtils;

/** The service's receiver: the stop action ends the service, a connection coming back restarts the waiting tasks. */
final class ConnectivityReceiver extends BroadcastReceiver {

	final DownloadService service;

	ConnectivityReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.evrotia.downloadservice.stop".equals(intent.getAction())) {
			DownloadService.clearTasksAndShutdown(service);
		} else if (service.downloadManager != null && NetworkUtils.isNetworkAvailable(context)) {
			service.downloadManager.getQueue().refresh();
		}
	}
}
