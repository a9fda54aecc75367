/*
 * A Binder given to bound clients, whose getController returns the DownloadService it was built
 * with, typed as DownloadController.
 */
package com.evrotia.ggheart.appgame.download;

import android.os.Binder;

/** Hands a bound client the service as its DownloadController. */
public final class ServiceBinder extends Binder {

	private final DownloadService service;

	ServiceBinder(DownloadService service) {
		this.service = service;
	}

	public DownloadController getController() {
		return service;
	}
}
