/*
 * One callback per task event, each given the task itself so a listener can read its status, sizes
 * and progress.
 */
package com.evrotia.ggheart.appgame.download;

/** Hears a download task's events (DownloadTask.addListener). */
public interface DownloadListener {
	void onStart(DownloadTask task);

	void onWait(DownloadTask task);

	void onUpdate(DownloadTask task);

	void onComplete(DownloadTask task);

	void onFail(DownloadTask task);

	void onReset(DownloadTask task);

	void onStop(DownloadTask task);

	void onCancel(DownloadTask task);

	void onDestroy(DownloadTask task);

	void onConnectionSuccess(DownloadTask task);

	void onException(DownloadTask task);
}
