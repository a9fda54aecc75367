/*
 * A process-wide singleton that ties together a DownloadQueue holding the task list, a
 * DownloadHandler on the main looper, the ids of complete tasks in use order and the ids that have
 * a live worker. Client calls change a task's status under the task's lock, save all tasks, and
 * call queue.refresh to start waiting tasks. Workers end by removing their id from workingTaskIds
 * and running a DownloadRefreshTask. Readers work on snapshot copies, so they never iterate the
 * live list while it changes.
 */
package com.evrotia.ggheart.appgame.download;

import android.content.Context;
import android.os.Looper;

import com.evrotia.gamecenter.data.DownloadTaskStore;
import com.evrotia.gamecenter.framework.config.PathConfig;
import com.evrotia.gamecenter.framework.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the download tasks of the service: queues them, runs them on workers, pauses, resumes and
 * removes them, saves their progress to PathConfig.DOWNLOAD_PROGRESS_PATH and reads it back at start.
 * Task status: 1 waiting, 2 starting, 8 connected, 3 downloading, 4 failed, 5 complete, 6 cancelled, 7 paused.
 */
public final class DownloadManager {

	private static DownloadManager instance;
	/** Hears the workers: each hands its task back here when it ends. */
	static DownloadManager listener;

	final Context context;
	final DownloadQueue queue;
	final DownloadHandler handler;
	/**
	 * Ids of complete tasks: onLoadEnd fills it from the saved tasks, workers append an id on
	 * completion, and the add and remove calls take ids out.
	 */
	private final List lruTaskIds = Collections.synchronizedList(new ArrayList());
	/** Ids of the tasks a worker is running for; a task resumed before its worker ends waits for it. */
	final Set<Long> workingTaskIds = Collections.synchronizedSet(new HashSet<Long>());

	private DownloadManager(Context context) {
		this.context = context;
		handler = new DownloadHandler(this, Looper.getMainLooper());
		queue = new DownloadQueue(this);
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context.getApplicationContext());
			listener = instance;
			// LoadDownloadsTask.run is called directly, not on a thread, so it finishes before the
			// first caller receives the instance.
			new LoadDownloadsTask(instance).run();
		}
		return instance;
	}

	static boolean isRunning(DownloadTask task) {
		int status = task.getStatus();
		// Starting, connected and downloading all count as running; waiting (1) does not, which is
		// why pause and refresh test for it separately.
		return status == 2 || status == 3 || status == 8;
	}

	/** Tells the screens the state of every task (after the saved tasks are read back). */
	static void notify(Context context) {
		for (DownloadTask task : instance.snapshot()) {
			AppDownloadListener.sendBroadcastingToAppCenter(context, task);
		}
	}

	private List<DownloadTask> snapshot() {
		// Copying under the list's own lock gives callers a stable list; the tasks inside are
		// shared, not copied.
		synchronized (queue.taskList) {
			return new ArrayList<DownloadTask>(queue.taskList);
		}
	}

	void onLoadStart() {
		lruTaskIds.clear();
	}

	/**
	 * Restored tasks run in the order of their download time; those cut off while running wait again,
	 * the complete ones are the least recently used.
	 */
	void onLoadEnd() {
		synchronized (queue.taskList) {
			Collections.sort(queue.taskList, new DownloadTaskComparator(this));
			for (DownloadTask task : queue.taskList) {
				// A task saved while running has no worker after a restart, so it goes back to
				// waiting and is started by the next queue refresh.
				if (isRunning(task)) {
					task.setStatus(1);
				} else if (task.getStatus() == 5) {
					lruTaskIds.add(task.getTaskId());
				}
			}
		}
		DownloadTaskStore.setTasks(snapshot());
	}

	/** Saves every task under the keys LoadDownloadsTask reads. */
	public void refreshDownloads() {
		List<DownloadTask> tasks = snapshot();
		JSONArray array = new JSONArray();
		try {
			for (DownloadTask task : tasks) {
				JSONObject json = new JSONObject();
				json.put("id", task.getTaskId());
				json.put("iconType", task.getType());
				json.put("iconInfo", task.getTitle());
				json.put("name", task.getSavePath());
				json.put("package", task.getName2());
				json.put("fileSize", task.getFileName());
				json.put("filemd5", task.getExtra());
				json.put("path", task.getTempPath());
				json.put("totalSize", task.getTotalSize());
				json.put("alreadyDownloadSize", task.getDownloadedSize());
				json.put("alreadyDownloadPercent", task.getProgress());
				json.put("state", task.getStatus());
				json.put("module", task.getErrorCode());
				json.put("downloadUrl", task.getUrl());
				array.put(json);
			}
		} catch (JSONException e) {
			// A JSON failure ends the loop, but the file is still written with the tasks added so
			// far.
			e.printStackTrace();
		}
		FileUtils.writeStringToFile(PathConfig.DOWNLOAD_PROGRESS_PATH, array.toString());
		DownloadTaskStore.setTasks(tasks);
	}

	public DownloadQueue getQueue() {
		return queue;
	}

	public List getLruTaskIds() {
		return lruTaskIds;
	}

	public DownloadTask getTaskById(long taskId) {
		return queue.find(taskId);
	}

	public DownloadTask getTaskByKey(String url) {
		for (DownloadTask task : snapshot()) {
			if (url != null && url.equals(task.getUrl())) {
				return task;
			}
		}
		return null;
	}

	public Map getTaskMap() {
		Map<Long, DownloadTask> map = new LinkedHashMap<Long, DownloadTask>();
		for (DownloadTask task : snapshot()) {
			map.put(task.getTaskId(), task);
		}
		return map;
	}

	public List getFinishedTasks() {
		List<DownloadTask> finished = new ArrayList<DownloadTask>();
		for (DownloadTask task : snapshot()) {
			if (task.getStatus() == 5) {
				finished.add(task);
			}
		}
		return finished;
	}

	/** Queues a new task; a task already held under its id is resumed instead (or replaced if complete). */
	public long addTask(DownloadTask task) {
		// Example: adding id 7 while task 7 is paused resumes the held task and ignores the new
		// object; if task 7 is complete, the old one is dropped and the new one is queued as
		// waiting.
		DownloadTask held = getTaskById(task.getTaskId());
		if (held != null && held.getStatus() != 5) {
			resumeTask(held.getTaskId());
			return held.getTaskId();
		}
		if (held != null) {
			// queue.dropTask leaves the task's notification in place, unlike queue.removeTask.
			queue.dropTask(held.getTaskId());
			lruTaskIds.remove(held.getTaskId());
		}
		task.setStatus(1);
		queue.taskList.add(task);
		task.notifyListeners(7);
		refreshDownloads();
		queue.refresh();
		return task.getTaskId();
	}

	public void pauseTask(long taskId) {
		DownloadTask task = getTaskById(taskId);
		if (task == null) {
			return;
		}
		// Locking the task makes the status check and change atomic against the worker, which
		// tests and sets status under the same lock.
		synchronized (task) {
			if (!isRunning(task) && task.getStatus() != 1) {
				return;
			}
			boolean waiting = task.getStatus() == 1;
			// A running task only changes status here: its worker sees it is no longer running,
			// stops reading and reports the stop itself. A waiting task has no worker, so it is
			// reported here.
			task.setStatus(7);
			if (waiting) {
				task.notifyListeners(5);
			}
		}
		refreshDownloads();
	}

	public void resumeTask(long taskId) {
		DownloadTask task = getTaskById(taskId);
		if (task == null) {
			return;
		}
		int status = task.getStatus();
		// Only failed, cancelled or paused tasks go back to waiting; a waiting, running or
		// complete task is left as it is.
		if (status == 4 || status == 6 || status == 7) {
			task.setStatus(1);
			task.notifyListeners(7);
			queue.refresh();
		}
	}

	/** Cancels an unfinished task (a running worker stops and tells the listeners) and forgets the task. */
	public void removeTask(long taskId) {
		DownloadTask task = getTaskById(taskId);
		if (task == null) {
			return;
		}
		synchronized (task) {
			boolean running = isRunning(task);
			// A complete task keeps its status and is only taken out of the list and the use
			// order.
			if (task.getStatus() != 5) {
				task.setStatus(6);
				// A running worker notices status 6, deletes its partial file and notifies the
				// listeners itself, so they are told here only when no worker is running.
				if (!running) {
					task.notifyListeners(8);
				}
			}
		}
		queue.removeTask(taskId);
		lruTaskIds.remove(taskId);
		refreshDownloads();
		queue.refresh();
	}

	public void removeTasks(ArrayList taskIds) {
		for (Object id : taskIds) {
			removeTask((Long) id);
		}
	}

	public void clearTasks() {
		for (DownloadTask task : snapshot()) {
			removeTask(task.getTaskId());
		}
	}

	/** Starts the waiting tasks. */
	public void startAll() {
		queue.refresh();
	}

	public void stopAll() {
		// pauseTask skips tasks that are neither waiting nor running, so complete and failed tasks
		// are left untouched.
		for (DownloadTask task : snapshot()) {
			pauseTask(task.getTaskId());
		}
	}
}
