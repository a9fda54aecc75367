/*
 * Builds two tabs over the download controller's tasks. loadTasks splits the tasks by status into
 * a downloading list and a downloaded list, each shown by its own adapter, and onDownloadTask
 * refreshes them with updated tasks. Both adapters share edit mode, and a task's cancelled flag
 * serves as its selection mark: selecting, select-all and delete all read or write that flag on
 * the current tab's tasks.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.download.DownloadManager;
import com.evrotia.gamecenter.prefs.SettingsPrefs;
import com.evrotia.gamecenter.views.recommend.BaseDownLoadActivity;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadController;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理: tab 0 lists the tasks still downloading, tab 1 the downloaded ones. A long press enters
 * edit mode (rows are checked, all selected, the checked tasks deleted after a dialog); a row tap
 * pauses or continues a download, or installs a downloaded file.
 */
public class DownloadManagerActivity extends BaseDownLoadActivity {

	/**
	 * Index of the shown tab, 0 for downloading and 1 for downloaded; currentTasks picks the list
	 * by it.
	 */
	int currentTab = 0;
	boolean editMode = false;
	/**
	 * loadTasks clears and refills these two lists in place, so the adapters built on them keep
	 * valid references.
	 */
	List downloadingTasks = new ArrayList();
	List downloadedTasks = new ArrayList();
	DownloadTaskAdapter downloadingAdapter;
	DownloadedTaskAdapter downloadedAdapter;
	/** The delete setting: deleting a task also deletes its file. */
	boolean deleteApkEnabled;
	Dialog deleteDialog;
	TabWidget tabIndicator;
	TabHost tabContent;
	private View editBar;
	private Button selectAllButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_manager_layout);
		deleteApkEnabled = SettingsPrefs.getInstance(this).isDeleteApk();
		tabContent = (TabHost) findViewById(android.R.id.tabhost);
		tabContent.setup();
		tabContent.addTab(tabContent.newTabSpec("downloading")
				.setIndicator(getString(R.string.download_manager_tab_downloading)).setContent(R.id.downloading_list));
		tabContent.addTab(tabContent.newTabSpec("downloaded")
				.setIndicator(getString(R.string.download_manager_tab_downloaded)).setContent(R.id.downloaded_list));
		tabIndicator = tabContent.getTabWidget();
		final TabSelectListener tabSelectListener = new TabSelectListener(this);
		tabContent.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// By the time this runs the TabHost has already switched, but currentTab still
				// holds the old index. exitEditMode therefore clears the flags of the old tab's
				// tasks before currentTab moves on. Repeat notifications for the same tab are
				// ignored.
				if (currentTab != tabContent.getCurrentTab()) {
					exitEditMode();
					currentTab = tabContent.getCurrentTab();
					tabSelectListener.onTabChanged(currentTab);
				}
			}
		});
		// The lists are filled before the adapters are built on them, so the first draw already
		// shows the tasks.
		loadTasks();
		downloadingAdapter = new DownloadTaskAdapter(this, downloadingTasks);
		downloadedAdapter = new DownloadedTaskAdapter(this, downloadedTasks);
		ListView downloadingList = (ListView) findViewById(R.id.downloading_list);
		downloadingList.setAdapter(downloadingAdapter);
		downloadingList.setOnItemClickListener(new DownloadItemClickListener(this));
		downloadingList.setOnItemLongClickListener(new EditModeLongClickListener(this));
		ListView downloadedList = (ListView) findViewById(R.id.downloaded_list);
		downloadedList.setAdapter(downloadedAdapter);
		downloadedList.setOnItemClickListener(new CheckItemClickListener(this));
		downloadedList.setOnItemLongClickListener(new ItemEnterEditLongClickListener(this));
		editBar = findViewById(R.id.edit_bar);
		selectAllButton = (Button) findViewById(R.id.select_all_btn);
		selectAllButton.setOnClickListener(new ToggleEditModeClickListener(this));
		findViewById(R.id.delete_btn).setOnClickListener(new DeleteButtonClickListener(this));
		findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener(this));
	}

	/** Splits the service's tasks into the downloading and the downloaded list. */
	private void loadTasks() {
		downloadingTasks.clear();
		downloadedTasks.clear();
		DownloadController controller = GameCenterApp.getDownloadController();
		if (controller != null) {
			// toArray iterates over a snapshot of the controller's list rather than over the live
			// list.
			for (Object o : controller.getTaskList().toArray()) {
				// A task with status 5 goes to the downloaded list; every other status counts as
				// still downloading.
				DownloadTask task = (DownloadTask) o;
				(task.getStatus() == 5 ? downloadedTasks : downloadingTasks).add(task);
			}
		}
	}

	@Override
	public void onDownloadTask(DownloadTask task) {
		if (task == null) {
			return;
		}
		// replaceTask is asked to update the task within the whole downloading range. If it
		// reports no replacement, or the task now has status 5 and belongs on the other tab, both
		// lists are rebuilt from the controller.
		boolean replaced = downloadingAdapter.replaceTask(0, downloadingTasks.size() - 1, task);
		if (!replaced || task.getStatus() == 5) {
			loadTasks();
			downloadingAdapter.setTasks(downloadingTasks);
			downloadedAdapter.setTasks(downloadedTasks);
		}
	}

	private List currentTasks() {
		return currentTab == 0 ? downloadingTasks : downloadedTasks;
	}

	void enterEditMode() {
		editMode = true;
		editBar.setVisibility(View.VISIBLE);
		downloadingAdapter.setEditMode(true);
		downloadedAdapter.setEditMode(true);
		downloadingAdapter.notifyDataSetChanged();
		downloadedAdapter.notifyDataSetChanged();
		// Sets the select-all button text to match the tasks already flagged.
		refreshSelection();
	}

	/** Leaves edit mode with nothing selected and the lists read again (after a delete, without the deleted tasks). */
	void exitEditMode() {
		editMode = false;
		// The flags are cleared before the lists are reread, while currentTasks still gives the
		// tab being left.
		setAllSelected(false);
		editBar.setVisibility(View.GONE);
		downloadingAdapter.setEditMode(false);
		downloadedAdapter.setEditMode(false);
		loadTasks();
		downloadingAdapter.setTasks(downloadingTasks);
		downloadedAdapter.setTasks(downloadedTasks);
	}

	/** The select-all button offers to clear the selection once everything is selected. */
	void refreshSelection() {
		selectAllButton.setText(isAllSelected() ? R.string.download_manager_unselect_all
				: R.string.download_manager_select_all);
	}

	boolean isAllSelected() {
		List tasks = currentTasks();
		for (Object o : tasks) {
			if (!((DownloadTask) o).cancelled) {
				return false;
			}
		}
		// An empty tab never counts as all selected, so its button keeps offering select all. With
		// three tasks of which two are flagged, the loop returns false at the unflagged one.
		return tasks.size() > 0;
	}

	void setAllSelected(boolean selected) {
		// Only the current tab's tasks change; both adapters are redrawn and the button text
		// follows.
		for (Object o : currentTasks()) {
			((DownloadTask) o).cancelled = selected;
		}
		downloadingAdapter.notifyDataSetChanged();
		downloadedAdapter.notifyDataSetChanged();
		refreshSelection();
	}

	/** A finished task installs; a running one pauses; a waiting, paused or failed one continues. */
	void onTaskClick(DownloadTask task) {
		int status = task.getStatus();
		if (status == 5) {
			RecommendUtils.silentInstall(this, task.getTempPath(), task.getName2());
		} else if (status == 2 || status == 3 || status == 8) {
			DownloadManager.pause(task.getTaskId());
		} else {
			DownloadManager.resume(task.getTaskId());
		}
	}

	void showDeleteDialog(View v) {
		// The selected tasks are gathered before the dialog is built, so the delete listener works
		// on this fixed list even if flags change afterwards.
		List selected = new ArrayList();
		for (Object o : currentTasks()) {
			if (((DownloadTask) o).cancelled) {
				selected.add(o);
			}
		}
		// With nothing selected, a toast is shown instead of the dialog.
		if (selected.isEmpty()) {
			Toast.makeText(this, R.string.download_manager_no_selection, Toast.LENGTH_SHORT).show();
			return;
		}
		// A new dialog is built on each call and kept in deleteDialog, with the number of selected
		// tasks in its message.
		deleteDialog = new Dialog(this);
		deleteDialog.setContentView(R.layout.download_delete_dialog);
		((TextView) deleteDialog.findViewById(R.id.delete_message))
				.setText(getString(R.string.download_manager_delete_confirm, selected.size()));
		deleteDialog.findViewById(R.id.delete_ok_btn).setOnClickListener(new DeleteTasksClickListener(this, selected));
		deleteDialog.findViewById(R.id.delete_cancel_btn).setOnClickListener(new DismissDialogClickListener(this));
		deleteDialog.show();
	}
}
