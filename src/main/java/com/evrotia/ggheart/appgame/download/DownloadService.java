/*
 * Runs downloads as an Android service that gets the DownloadManager instance and forwards nearly
 * every DownloadController call to it. onCreate sets up the manager, a receiver for a stop action
 * and connectivity changes, and a repeating timer task. onStartCommand starts all tasks. onDestroy
 * stops them, cancels each stored task's notification and kills the process. The manager is only
 * non-null between onCreate and onDestroy, so the forwarding methods must be called in that
 * window.
 */
package com.evrotia.ggheart.appgame.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.evrotia.gamecenter.data.DownloadTaskStore;
import com.evrotia.gamecenter.framework.statistics.DownloadStatistics;
import com.evrotia.gamecenter.framework.util.FileUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class DownloadService extends Service implements DownloadController {

	DownloadService self = null;
	DownloadManager downloadManager = null;
	private BroadcastReceiver downloadReceiver = null;
	private Timer refreshTimer = null;
	private RefreshTimerTask refreshTask = null;

	private final IBinder binder = new ServiceBinder(this);

	public DownloadService() {

	}

	/**
	 * Clears the manager's tasks first, then shutdown stops all downloads and asks the system to
	 * stop this service.
	 */
	static void clearTasksAndShutdown(DownloadService service) {
		service.downloadManager.clearTasks();
		service.shutdown();
	}

	/**
	 * type为1时移除全部任务，否则只移除状态为1002的任务
	 */
	static void removeLruTasks(DownloadService service, int type) {
		// Iterates the LRU id list under its own lock and removes entries through the iterator, so
		// the list shrinks in place. For example, with ids [3, 7], type 1 removes both tasks and
		// records "2" twice. Any other type removes only tasks whose status is 1002. Ids whose
		// task lookup returns null stay in the list.
		if (service.downloadManager != null) {
			List list = service.downloadManager.getLruTaskIds();
			if (list != null && list.size() > 0) {
				if (type == 1) {
					synchronized (list) {
						for (Iterator iterator = list.iterator(); iterator.hasNext();) {
							long taskId = (Long) iterator.next();
							service.downloadManager.removeTask(taskId);
							DownloadStatistics.record(service, "2");
							iterator.remove();
						}
					}
				} else {
					synchronized (list) {
						for (Iterator iterator = list.iterator(); iterator.hasNext();) {
							long taskId = (Long) iterator.next();
							DownloadTask task = service.downloadManager.getTaskById(taskId);
							if (task != null && task.getStatus() == 1002) {
								service.downloadManager.removeTask(taskId);
								DownloadStatistics.record(service, "2");
								iterator.remove();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		downloadManager = DownloadManager.getInstance(this);

		self = this;

		if (downloadReceiver == null) {
			downloadReceiver = new ConnectivityReceiver(this);
		}

		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.evrotia.downloadservice.stop");
		localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// RECEIVER_NOT_EXPORTED keeps broadcasts for the custom stop action from other apps from
		// reaching this receiver.
		this.registerReceiver(downloadReceiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);

		refreshTimer = new Timer();
		refreshTask = new RefreshTimerTask(this);
		// The first run comes after 60 * 1000 ms, then one every minute until onDestroy cancels
		// the timer.
		refreshTimer.schedule(refreshTask, 60 * 1000, 60 * 1000);
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		super.onStartCommand(intent, flag, startId);

		// Every start request restarts all tasks. START_STICKY asks the system to recreate the
		// service after it is killed, which runs this again.
		downloadManager.startAll();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Downloads are stopped before the manager reference is cleared, because nothing can reach
		// them through this service afterwards.
		downloadManager.stopAll();
		if (downloadReceiver != null) {
			if (downloadReceiver != null) {
				unregisterReceiver(downloadReceiver);
				downloadReceiver = null;
			}
			downloadReceiver = null;
		}
		downloadManager = null;
		refreshTimer.cancel();
		refreshTimer = null;
		self = null;

		Context context = getApplicationContext();
		if (context != null) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			List tempList = DownloadTaskStore.getTasks();
            if (tempList != null && tempList.size() > 0) {
            	for (Iterator iterator = tempList.iterator(); iterator.hasNext();) {
					DownloadTask type = (DownloadTask) iterator.next();
					if (type != null) {
						// Notifications are keyed by NOTIFY_TAG and the task id cast to int, the
						// same key cancelByPackage uses.
						notificationManager.cancel(AppDownloadListener.NOTIFY_TAG, (int)type.getTaskId());
					}
				}
            }
		}

		// Ends the whole process after cleanup, so this must stay the last step.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	final void shutdown() {
		downloadManager.stopAll();
		stopSelf();
	}

	public final DownloadTask getTaskByKey(String url) {
		return downloadManager.getTaskByKey(url);
	}

	@Override
	public final long addTask(DownloadTask task) {
		return downloadManager.addTask(task);
	}

	@Override
	public final void removeTask(long taskID) {
		downloadManager.removeTask(taskID);
	}

	@Override
	public final void pauseTask(long taskID) {
		downloadManager.pauseTask(taskID);
	}

	@Override
	public final void resumeTask(long taskID) {
		downloadManager.resumeTask(taskID);
	}

	public final void clearTasks() {
		downloadManager.clearTasks();
	}

	@Override
	public final Map getTaskMap() {
		return downloadManager.getTaskMap();
	}

	@SuppressWarnings("unchecked")
	public final void removeTasks(List task) {
		if (task != null) {
			// The argument must be an ArrayList, or this cast throws ClassCastException.
			ArrayList temp = (ArrayList) task;
			downloadManager.removeTasks(temp);
			if (downloadManager.getLruTaskIds() != null) {
				// 移除淘汰lru中的对象
				for (int i = 0; i < task.size(); ++i) {
					// Entries are matched against LRU ids by equals, so they must be Long ids for
					// any of them to be pruned.
					if (downloadManager.getLruTaskIds().contains(task.get(i))) {
						downloadManager.getLruTaskIds().remove(task.get(i));
					}
				}
			}
		}

	}

	@Override
	public final DownloadTask getTaskById(long taskId) {
		return downloadManager.getTaskById(taskId);
	}

	@Override
	public final long addListener(long taskID, String listenerClass) {
		// Stays -1 for a blank class name, an unknown task id, or any reflection failure, which is
		// caught and printed.
		long res = -1;
		if (listenerClass != null && !listenerClass.trim().equals("")) {
			try {
				Class downloadClass = Class.forName(listenerClass);
				// The listener class needs a public constructor taking a Context, and it receives
				// this service.
				Constructor constructor = downloadClass.getConstructor(Context.class);
				DownloadListener downloadListener = (DownloadListener) constructor
						.newInstance(this);
				DownloadTask task = getTaskById(taskID);
				res = downloadListener != null && task != null ? task.addListener(downloadListener) : -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	@Override
	public final List getTaskList() {
		// Returns the queue's taskList field itself, so callers see later changes to it.
		return downloadManager.getQueue().taskList;
	}

	@Override
	public final void dropTask(long taskId) {
		downloadManager.getQueue().dropTask(taskId);
	}

	/**
	 * 根据包名结束相应的项目
	 * @param pkgName
	 */
    public final void cancelByPackage(String pkgName) {
        DownloadQueue dq = downloadManager.getQueue();
        if (dq.taskList != null && pkgName != null) {
            synchronized (dq.taskList) {
                for (Iterator<DownloadTask> it = dq.taskList.iterator(); it.hasNext();) {
                    DownloadTask dt = it.next();
                    // Only the first task whose getName2 equals the package name is handled; the
                    // loop breaks after it. Its temp file and notification are removed, but the
                    // task stays in taskList.
                    if (dt.getName2().equals(pkgName)) {
                        //首先删除文件
                        FileUtils.deleteFile(dt.getTempPath());
                        //其次取消notification
                        dq.notificationManager.cancel(AppDownloadListener.NOTIFY_TAG, (int)dt.getTaskId());
                        break;
                    }
                }
            }
        }
    }

	@Override
	public final List getFinishedTasks() {
		return downloadManager.getFinishedTasks();
	}
}
