/*
 * Binds the downloaded tasks to rows and also serves as the click listener of every row's action
 * button. Each bind stores the row's task in the button's tag, and onClick reads it back to launch
 * the installed package or to start a silent install of the downloaded file. setEditMode only
 * stores the flag; the caller must notify the adapter for the rows to change.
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
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.util.PackageUtils;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.List;

/**
 * Adapter for downloaded rows: an install button (open, once installed), a check box in edit mode.
 */
final class DownloadedTaskAdapter extends BaseAdapter implements OnClickListener {

	private final Context context;
	private final LayoutInflater inflater;
	private List<DownloadTask> tasks;
	private boolean editMode = false;

	DownloadedTaskAdapter(Context context, List tasks) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.tasks = (List<DownloadTask>) tasks;
	}

	/**
	 * Takes the new list reference without copying it and redraws.
	 */
	public void setTasks(List tasks) {
		this.tasks = (List<DownloadTask>) tasks;
		notifyDataSetChanged();
	}

	public void setEditMode(boolean mode) {
		editMode = mode;
	}

	@Override
	public int getCount() {
		// A null list shows as no rows.
		return tasks != null ? tasks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadedItemHolder holder;
		// A recycled view is reused only when its tag is this holder type. Any other view is
		// inflated afresh with a new holder, and the button listener is set once at that point.
		if (convertView == null || !(convertView.getTag() instanceof DownloadedItemHolder)) {
			convertView = inflater.inflate(R.layout.download_app_item_layout, null);
			holder = new DownloadedItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon_imageview);
			holder.nameView = (TextView) convertView.findViewById(R.id.app_name_textview);
			holder.stateView = (TextView) convertView.findViewById(R.id.download_progress_textview);
			holder.actionButton = (Button) convertView.findViewById(R.id.download_btn);
			holder.actionButton.setOnClickListener(this);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.del_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (DownloadedItemHolder) convertView.getTag();
		}
		DownloadTask dt = tasks.get(position);
		RecommendUtils.loadImage(ImageLoader.getInstance(), holder.icon, dt.getTitle(), R.drawable.app_default_icon);
		// The task's save path holds the shown name and its title holds the icon URL, as
		// DownloadManager.addDownload stores them.
		holder.nameView.setText(dt.getSavePath());
		holder.stateView.setText(R.string.gomarket_apps_management_download_completed);
		holder.actionButton.setText(PackageUtils.isInstalled(context, dt.getName2()) ? R.string.launch_app : R.string.btn_install);
		// Rebinding overwrites the tag, so a recycled button always points at the task now in its
		// row.
		holder.actionButton.setTag(dt);
		// In edit mode the check box, which reflects the task's cancelled flag, takes the place of
		// the button.
		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(dt.cancelled);
		holder.actionButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		DownloadTask dt = (DownloadTask) v.getTag();
		if (PackageUtils.isInstalled(context, dt.getName2())) {
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(dt.getName2()));
		} else {
			RecommendUtils.silentInstall(context, dt.getTempPath(), dt.getName2());
		}
	}
}
