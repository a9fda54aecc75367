/*
 * Owns the shared task list that the manager, its readers and the workers all lock on, plus the
 * notification manager used when a task is removed. refresh is the only place where tasks move
 * from waiting to starting. It counts live workers rather than statuses, so a paused task whose
 * worker is still finishing keeps its slot until that worker ends.
 */
package com.evrotia.ggheart.appgame.download;

import android.app.NotificationManager;
import android.content.Context;

import com.evrotia.gamecenter.framework.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The tasks in order of adding; starts waiting tasks while fewer than MAX_RUNNING run. */
final class DownloadQueue {

	static final int MAX_RUNNING = 2;

	final List<DownloadTask> taskList = Collections.synchronizedList(new ArrayList<DownloadTask>());
	final NotificationManager notificationManager;
	private final DownloadManager manager;

	DownloadQueue(DownloadManager manager) {
		this.manager = manager;
		notificationManager = (NotificationManager) manager.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	boolean containsTask(DownloadTask task) {
		return find(task.getTaskId()) != null;
	}

	DownloadTask find(long taskId) {
		synchronized (taskList) {
			for (DownloadTask task : taskList) {
				if (task.getTaskId() == taskId) {
					return task;
				}
			}
		}
		return null;
	}

	/** Takes the task out and cancels its notification. */
	void removeTask(long taskId) {
		dropTask(taskId);
		notificationManager.cancel(AppDownloadListener.NOTIFY_TAG, (int) taskId);
	}

	/** Takes the task out of the list only. */
	void dropTask(long taskId) {
		synchronized (taskList) {
			for (Iterator<DownloadTask> it = taskList.iterator(); it.hasNext();) {
				if (it.next().getTaskId() == taskId) {
					it.remove();
				}
			}
		}
	}

	/** Starts waiting tasks (status 1) whose last worker has ended, while fewer than MAX_RUNNING workers run. */
	void refresh() {
		synchronized (taskList) {
			int running = manager.workingTaskIds.size();
			boolean waiting = false;
			for (DownloadTask task : taskList) {
				waiting |= task.getStatus() == 1;
			}
			// If any task is waiting but there is no network, nothing starts and the handler gets
			// message 1 instead.
			if (waiting && !NetworkUtils.isNetworkAvailable(manager.context)) {
				manager.handler.sendEmptyMessage(1);
				return;
			}
			for (DownloadTask task : taskList) {
				if (running >= MAX_RUNNING) {
					break;
				}
				// add returns false when the id already has a worker, so a task resumed before its
				// old worker ended stays waiting until that worker's final refresh. With
				// MAX_RUNNING 2 and one worker live, only the first waiting task in list order
				// starts.
				if (task.getStatus() == 1 && manager.workingTaskIds.add(task.getTaskId())) {
					task.setStatus(2);
					// Status 2 is set before the task is posted to the main-looper handler, so a
					// second refresh cannot pick the same task again.
					manager.handler.obtainMessage(1234, task).sendToTarget();
					running++;
				}
			}
		}
	}
}
