/*
 * Runnable that refreshes the manager's download records and then its queue, in that order.
 */
package com.evrotia.ggheart.appgame.download;

/**
 * 刷新任务
 */
final class DownloadRefreshTask implements Runnable
{

	final DownloadManager	manager;

	DownloadRefreshTask(DownloadManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		manager.refreshDownloads();
		manager.queue.refresh();
	}
}
