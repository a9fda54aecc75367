/*
 * Issues one HTTP list request for a single type id and page, and reports through a LoadCallback
 * that holds this task. The cancelled flag is read and written under a private lock, so the
 * callback sees a cancellation made from any thread. Cancelling does not abort the request; it
 * only suppresses the report.
 */
package com.evrotia.gamecenter.framework.controller;

import com.evrotia.ggheart.appgame.download.DownloadRequests;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;

import org.json.JSONObject;

final class LoadTask implements Runnable {
	
	private boolean cancelled;
	
	private Object lock;
	
	int typeId;
	
	int pageId;
	
	int startIndex;
	
	final ListLoadController controller;

	public LoadTask(final ListLoadController controller, final int typeId, final int pageId, final int startIndex) {
		this.controller = controller;
		cancelled = false;
		lock = new Object();
		this.typeId = typeId;
		this.pageId = pageId;
		this.startIndex = startIndex;
	}

	public final void cancel() {
		synchronized (lock) {
			cancelled = true;
		}
	}
	
	public final boolean isCancelled() {
		boolean kill;
		synchronized (lock) {
			kill = cancelled;
		}
		return kill;
	}

	@Override
	public final void run() {
		final String url = ListParser.getRequestUrl(controller.context, 1);
		final int[] typeIds = { typeId };
		final JSONObject params = DownloadRequests.buildListRequest(controller.context, typeIds, pageId);
		try {
			HttpClient.request(controller.context, url, 0, params.toString(),
					new LoadCallback(this, params, typeIds));
		} catch (Exception e) {
			// A request that throws is only logged, so no 1003 result reaches the listener for it.
			e.printStackTrace();
		}
	}

}
