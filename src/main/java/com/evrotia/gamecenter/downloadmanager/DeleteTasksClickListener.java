/*
 * Carries out a confirmed deletion of the given download tasks. Each task is sorted by whether the
 * app still tracks its id. Tracked tasks are removed in one batch, after their unfinished .tmp
 * files are optionally deleted, and are also dropped from the activity's downloading list.
 * Untracked tasks are removed one by one, with their notifications cancelled and files deleted
 * when deleteApkEnabled is set. Names are joined with commas for the two delete reports, both
 * adapters are redrawn, and the dialog is closed and edit mode left.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.FileUtils;
import com.evrotia.gamecenter.framework.util.PackageUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认删除点击
 *
 */
final class DeleteTasksClickListener implements OnClickListener {

	final List tasks;
	final DownloadManagerActivity activity;

	DeleteTasksClickListener(final DownloadManagerActivity activity, final List tasks) {
		this.activity = activity;
		this.tasks = tasks;
	}

	@Override
	public final void onClick(View v) {
		if (tasks != null && tasks.size() > 0) {
			List<Long> ids = new ArrayList<Long>();
			List notExistDTs = new ArrayList();
			String deletedDownloadTask = "";
			String notInstalledApp = "";
			NotificationManager nm = (NotificationManager) activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The walk runs backwards, so names appear in the reported strings in reverse list
			// order.
			for (int i = tasks.size() - 1; i >= 0; i--) {
				DownloadTask dt = (DownloadTask) tasks.get(i);
				// A task the app still holds goes into the batch removal; any other task is
				// collected in notExistDTs.
				if (GameCenterApp.getInstance().getTask(dt.getTaskId()) != null) {
					// 需要删除的任务放入ids中
					ids.add(dt.getTaskId());
					// Commas go only between names, so tasks named a and b give "a,b" with no
					// trailing comma.
					if (deletedDownloadTask.length() != 0) {
						deletedDownloadTask += ",";
					}
					deletedDownloadTask += dt.getName2();
					// 同时从下载中列表移除
					for (int j = activity.downloadingTasks.size() - 1; j >= 0; j--) {
						DownloadTask dt2 = (DownloadTask) activity.downloadingTasks.get(j);
						if (dt2 != null && dt2.getTaskId() == dt.getTaskId()) {
							activity.downloadingTasks.remove(j);
						}
					}
				} else {
					// 没有找到真的需要删除的任务
					notExistDTs.add(dt);
					String pkgName = dt.getName2();
					// Only packages that are not installed are added to the second report;
					// installed ones are still removed.
					if (!PackageUtils.isInstalled(activity, pkgName)) {
						if (notInstalledApp.length() != 0) {
							notInstalledApp += ",";
						}
						notInstalledApp += pkgName;
					}
				}
			}

			if (ids.size() > 0) {
				// The tasks are looked up here, before removeTasks runs, while the app still holds
				// them.
				if (activity.deleteApkEnabled) {
					// 删除未完成下载的临时文件
					GameCenterApp actInstance = GameCenterApp.getInstance();
					for (Long taskId : ids) {
						DownloadTask dt = actInstance.getTask(taskId);
						if (dt != null && !TextUtils.isEmpty(dt.getTempPath())) {
							// For these tasks only the partial file, the temp path plus ".tmp", is
							// deleted.
							String path = dt.getTempPath() + ".tmp";
							FileUtils.deleteFile(path);
						}
					}
				}
				// 删除需要被删除的任务
				GameCenterApp.getInstance().removeTasks(ids);
				if (deletedDownloadTask.length() != 0) {
					// 统计：删除下载中任务
					GameActionHelper.reportDelete(activity, 1051, deletedDownloadTask);
				}
			}
			if (notExistDTs.size() > 0) {
				for (Object o : notExistDTs) {
					DownloadTask dt = (DownloadTask) o;
					if (dt != null) {
						GameCenterApp.getInstance().removeTask(dt.getTaskId());
					}
				}
				if (activity.deleteApkEnabled) {
					// 取消通知并删除安装包
					for (Object o : notExistDTs) {
						DownloadTask dt = (DownloadTask) o;
						if (dt != null && !TextUtils.isEmpty(dt.getTempPath())) {
							// The notification is found by a fixed tag and the task id cast to
							// int.
							nm.cancel("AppDownloadListener notify tag",
									(int) dt.getTaskId());
							// Unlike the batch above, this deletes the temp path itself, not a
							// .tmp file.
							FileUtils.deleteFile(dt.getTempPath());
						}
					}
				}
				if (notInstalledApp.length() != 0) {
					// 统计：删除未安装任务
					GameActionHelper.reportDelete(activity, 1052, notInstalledApp);
				}
			}

			// 刷新界面
			if (activity.downloadingAdapter != null) {
				// The adapters are pointed again at the activity lists, which may have been
				// changed above, and then redrawn.
				activity.downloadingAdapter.setTasks(activity.downloadingTasks);
				activity.downloadingAdapter.notifyDataSetChanged();
			}
			if (activity.downloadedAdapter != null) {
				activity.downloadedAdapter.setTasks(activity.downloadedTasks);
				activity.downloadedAdapter.notifyDataSetChanged();
			}
		}
		// Runs even when no tasks were given, so an empty selection still closes the dialog and
		// leaves edit mode.
		activity.deleteDialog.dismiss();
		activity.exitEditMode();
	}
}
