/*
 * A row view that inflates its own layout into itself, finds the icon and name views, and wires
 * the install button to a listener holding this row. setTask binds a task and shows its icon and
 * name; task stays null until setTask is called.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

/**
 * Row of a downloaded but not installed task, with its install button; the row is its own tag.
 */
public final class UninstalledTaskItem extends LinearLayout {
	final Context context;
	DownloadTask task;
	private final ImageView icon;
	private final TextView nameView;

	public UninstalledTaskItem(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.uninstalled_task_item, this, true);
		icon = (ImageView) findViewById(R.id.app_icon_imageview);
		nameView = (TextView) findViewById(R.id.app_name_textview);
		findViewById(R.id.install_btn).setOnClickListener(new InstallClickListener(this));
		// Because the row is its own tag, code holding a recycled view gets the row object back
		// from getTag.
		setTag(this);
	}

	public void setTask(DownloadTask task) {
		this.task = task;
		RecommendUtils.loadImage(ImageLoader.getInstance(), icon, task.getTitle(), R.drawable.app_default_icon);
		nameView.setText(task.getSavePath());
	}
}
