/*
 * List adapter for downloading tasks. Each task is bound to a row with an icon, a name, progress
 * text and an action button; in edit mode the button is swapped for a checkbox driven by the
 * task's cancelled flag. The adapter keeps the caller's list itself and edits it in place. It
 * drops a null entry or this app's own package task on each set, removes status 5 tasks after
 * binding, and replaceTask swaps in updated task objects. The action button pauses or resumes
 * downloads through DownloadManager, depending on the task status.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.download.DownloadManager;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.List;

public final class DownloadTaskAdapter extends BaseAdapter implements
		OnClickListener {

	private Context context = null;
	private LayoutInflater inflater = null;
	private List<DownloadTask> tasks = null;
	private ImageLoader imageLoader = null;
	private boolean editMode = false;
	private String progressPrefix = null;

	public DownloadTaskAdapter(Context context, List tasks) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is kept by reference, so the removals below also change the caller's list.
		this.tasks = (List<DownloadTask>) tasks;
		removeOwnPackageTask();
		imageLoader = ImageLoader.getInstance();
		progressPrefix = this.context.getResources().getString(
				R.string.gomarket_appgame_notification_progress_text);
	}

	public void setTasks(List tasks) {
		this.tasks = (List<DownloadTask>) tasks;
		removeOwnPackageTask();
		notifyDataSetChanged();
	}

	/**
	 * 取出自身packageName的DownloadTask或空任务
	 */
	private void removeOwnPackageTask() {
		if (tasks != null && tasks.size() > 0) {
			DownloadTask ownTask = null;
			// Scans from the end and stops at the first match, so at most one entry goes per call.
			// For example, with a null at index 4 and the own package at index 1, only the null is
			// removed.
			int i = tasks.size() - 1;
			for (; i >= 0; i--) {
				ownTask = tasks.get(i);
				if (ownTask != null) {
					if (JsonUtils.toStringValue(ownTask.getName2()).equals(
							context.getPackageName())) {
						tasks.remove(i);
						break;
					}
				} else {
					tasks.remove(i);
					break;
				}
			}
		}
	}

	@Override
	public int getCount() {
		return tasks != null ? tasks.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return tasks != null ? tasks.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemHolder holder = null;
		// A new row is inflated when there is no view to reuse or when the reused view has no
		// holder tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new DownloadItemHolder(this);
			convertView = inflater.inflate(R.layout.download_app_item_layout,
					null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.app_icon_imageview);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.app_name_textview);
			holder.progressView = (TextView) convertView
					.findViewById(R.id.download_progress_textview);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.download_btn);
			holder.actionButton.setOnClickListener(this);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.del_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (DownloadItemHolder) convertView.getTag();
		}
		// getCount returns 0 for a null list, so position here always indexes a non-null list.
		DownloadTask dt = tasks.get(position);
		// The icon URL is read from getTitle, and the displayed name from getSavePath.
		String iconUrl = dt.getTitle();
		RecommendUtils.loadImage(imageLoader, holder.icon, iconUrl, R.drawable.app_default_icon);
		holder.nameView.setText(dt.getSavePath());
		// The task is stored on the button so that onClick can find which download to pause or
		// resume.
		holder.actionButton.setTag(dt);
		if (holder != null) {
			holder = setDownloadingAct(dt, holder);
		}
		// Edit mode hides the action button and shows a checkbox checked from dt.cancelled, the
		// flag the item click listeners toggle.
		if (editMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(dt.cancelled);
			holder.actionButton.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private DownloadItemHolder setDownloadingAct(DownloadTask task,
			DownloadItemHolder actionHolder) {
		if (actionHolder == null || task == null) {
			return actionHolder;
		}
		// Status 1 shows a wait label on an unclickable button; 2, 3 and 8 show pause; 5 is
		// removed; any other status shows redownload. Progress reads as the prefix, then for
		// example 42, then "%".
		switch (task.getStatus()) {
		case 1:
			actionHolder.actionButton
					.setText(R.string.gomarket_download_manager_wait);
			actionHolder.actionButton.setClickable(false);
			actionHolder.progressView.setText(progressPrefix
					+ task.getProgress() + "%");
			break;
		case 2:
		case 3:
		case 8:
			actionHolder.actionButton
					.setText(R.string.gomarket_download_manager_pause);
			actionHolder.actionButton.setClickable(true);
			actionHolder.progressView.setText(progressPrefix
					+ task.getProgress() + "%");
			break;
		case 5:
			// Status 5 rows are taken out of the list once this layout pass is over, and a refresh
			// is requested.
			actionHolder.actionButton.post(new Runnable() {
				@Override
				public void run() {
					// The task is removed by object rather than by index, so it is still found if
					// its position changed before this ran.
					tasks.remove(task);
					notifyDataSetChanged();
				}
			});
			break;
		default:
			actionHolder.actionButton.setText(R.string.down_redown);
			actionHolder.actionButton.setClickable(true);
			actionHolder.progressView.setText(progressPrefix
					+ task.getProgress() + "%");
			break;
		}
		return actionHolder;
	}

	@Override
	public void onClick(View v) {
		// 下载管理的点击按钮
		DownloadTask dt = null;
		if (v.getTag() != null && v.getTag() instanceof DownloadTask) {
			dt = (DownloadTask) v.getTag();
		}
		// Only the button with id download_btn is handled, and a task id of 0 is ignored.
		switch (v.getId()) {
		case R.id.download_btn:
			if (dt != null && dt.getTaskId() != 0) {
				// Statuses 2, 3 and 8 pause the download and 7 resumes it; any other status does
				// nothing.
				switch (dt.getStatus()) {
				case 2:
				case 3:
				case 8:
					DownloadManager.pause(dt.getTaskId());
					break;
				case 7:
					DownloadManager.resume(dt.getTaskId());
					break;
				default:
					break;
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 替换下载任务中的一个
	 */
	public boolean replaceTask(int start, int end, DownloadTask newTask) {
		// Fails early when start is past the end of the list; for example, start 5 on a 5-item
		// list returns false.
		if (tasks == null || tasks.size() < start + 1) {
			return false;
		}
		// Checks start through end, both included, for the first entry with the same task id;
		// indexes past the list end are skipped by the size check.
		for (; start <= end; start++) {
			if (tasks.size() > start && tasks.get(start) != null
					&& tasks.get(start).getTaskId() == newTask.getTaskId()) {
				// An update with status 5 removes the row instead of replacing it.
				if (newTask.getStatus() == 5) {
					tasks.remove(start);
				} else {
					// The old entry's cancelled flag is copied across, so the row stays selected
					// after the swap.
					newTask.cancelled = tasks.get(start).cancelled;
					tasks.set(start, newTask);
				}
				notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}

	/**
	 * Only stores the flag and does not notify the list, so visible rows change when they are next
	 * bound.
	 */
	public void setEditMode(boolean mode) {
		editMode = mode;
	}

}
