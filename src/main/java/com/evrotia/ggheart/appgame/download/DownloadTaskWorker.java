/*
 * The task's status is the channel between this worker and the manager: pause and remove only
 * change the status under the task lock, and the read loop checks it before every buffer. Whatever
 * the outcome, the finally block removes the id from workingTaskIds and runs a
 * DownloadRefreshTask, which frees the slot for the next waiting task.
 */
package com.evrotia.ggheart.appgame.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one task's file over HTTP into its temp path + ".tmp", going on from the bytes already
 * there, and renames it to the temp path when complete. Stops when the task is paused (7) or
 * cancelled (6); tells the task's listeners each step and hands the task back to the manager.
 */
final class DownloadTaskWorker implements Runnable {

	private final DownloadTask task;
	private final DownloadManager manager;

	DownloadTaskWorker(DownloadTask task, DownloadManager manager) {
		this.task = task;
		this.manager = manager;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		File tmp = new File(task.getTempPath() + ".tmp");
		DownloadProgress progress = new DownloadProgress(manager, task);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			tmp.getParentFile().mkdirs();
			// The length of a leftover .tmp file is the resume point; it is 0 when there is no
			// such file.
			long done = tmp.length();
			task.notifyListeners(1);
			conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " for " + task.getUrl());
			}
			// A 200 reply means the server sent the whole file instead of the requested range, so
			// counting restarts from zero and the stream below overwrites the file instead of
			// appending.
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			}
			long length = conn.getContentLengthLong();
			// Example: 4000 bytes already on disk and a 6000-byte partial body give a total of
			// 10000; an unknown length gives 0, which skips the short-file check later.
			progress.totalSize = length > 0 ? done + length : 0;
			task.setTotalSize(progress.totalSize);
			progress.addProgress(done);
			// Status advances only if it is still starting, so a pause or cancel that arrived in
			// the meantime is kept instead of being overwritten.
			synchronized (task) {
				if (task.getStatus() == 2) {
					task.setStatus(8);
				}
			}
			task.notifyListeners(9);
			synchronized (task) {
				if (task.getStatus() == 8) {
					task.setStatus(3);
				}
			}
			in = conn.getInputStream();
			out = new FileOutputStream(tmp, done > 0);
			byte[] buffer = new byte[8192];
			int read;
			// The status is checked before each read, so a pause or cancel stops the copy within
			// one 8192-byte buffer.
			while (DownloadManager.isRunning(task) && (read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				progress.addProgress(read);
				task.setDownloadedSize(progress.getDownloadedSize());
				if (progress.percent != task.getProgress()) {
					task.setProgress(progress.percent);
					task.notifyListeners(2);
				}
			}
			out.close();
			int status = task.getStatus();
			boolean stopped = !DownloadManager.isRunning(task);
			progress.updateStatus("0", new TaskStatus(stopped ? 2 : 1, 0, (int) progress.getDownloadedSize()));
			// A cancelled task's partial file is deleted; a paused task keeps its .tmp file, so
			// the next run resumes from its length.
			if (status == 6) {
				tmp.delete();
				task.notifyListeners(8);
			} else if (stopped) {
				task.notifyListeners(5);
			} else {
				// The stream ended early; throwing sends the task to the catch block, which marks
				// it failed and keeps the partial file for a resume.
				if (progress.totalSize > 0 && progress.getDownloadedSize() < progress.totalSize) {
					throw new IOException("Connection closed at " + progress.getDownloadedSize() + " of " + progress.totalSize);
				}
				File apk = new File(task.getTempPath());
				apk.delete();
				if (!tmp.renameTo(apk)) {
					throw new IOException("Cannot rename " + tmp);
				}
				task.setTotalSize(apk.length());
				task.setProgress(100);
				task.setStatus(5);
				manager.getLruTaskIds().add(task.getTaskId());
				task.notifyListeners(3);
			}
		} catch (Exception e) {
			task.addException(e);
			task.setStatus(4);
			progress.updateStatus("0", new TaskStatus(4, 0, (int) progress.getDownloadedSize()));
			task.notifyListeners(10);
			task.notifyListeners(4);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
			task.setElapsedTime(task.getElapsedTime() + System.currentTimeMillis() - startTime);
			// Removing the id before the refresh lets the refresh count this slot as free, and
			// also restart this same task if it was resumed in the meantime.
			manager.workingTaskIds.remove(task.getTaskId());
			new DownloadRefreshTask(manager).run();
		}
	}
}
