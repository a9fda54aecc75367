/*
 * Task ids are longs returned by addTask and passed to most other calls; the Map and List return
 * types are untyped.
 */
package com.evrotia.ggheart.appgame.download;

import java.util.List;
import java.util.Map;

/** What the download service offers its clients (DownloadService implements it). */
public interface DownloadController {
	long addTask(DownloadTask task);

	void removeTask(long taskID);

	void pauseTask(long taskID);

	void resumeTask(long taskID);

	Map getTaskMap();

	DownloadTask getTaskById(long taskId);

	long addListener(long taskID, String listenerClass);

	List getTaskList();

	void dropTask(long taskId);

	List getFinishedTasks();
}
