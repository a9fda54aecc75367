/*
 * A TimerTask whose run asks the service's download manager to refresh its downloads, and does
 * nothing while that manager is null.
 */
package com.evrotia.ggheart.appgame.download;

import java.util.TimerTask;

/** Every minute the service saves the tasks' progress. */
final class RefreshTimerTask extends TimerTask {

	final DownloadService service;

	RefreshTimerTask(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.downloadManager != null) {
			service.downloadManager.refreshDownloads();
		}
	}
}
