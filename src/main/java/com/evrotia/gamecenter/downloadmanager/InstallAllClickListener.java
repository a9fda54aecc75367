/*
 * Installs each task of UninstalledTaskActivity whose file exists, showing a missing-file toast
 * for every other task. It then sends all installed package names in one report.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.io.File;

/**
 * 安装所有
 *
 *
 */
final class InstallAllClickListener implements OnClickListener {

	final UninstalledTaskActivity activity;

	InstallAllClickListener(final UninstalledTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A null or empty list returns before any report is sent.
		if (activity.tasks == null || activity.tasks.size() == 0) {
			return;
		}
		DownloadTask dt = null;
		String path = null;
		String packageNames = "";
		for (int i = 0, size = activity.tasks.size(); i < size; i++) {
			dt = (DownloadTask) activity.tasks.get(i);
			path = dt.getTempPath();
			if (!TextUtils.isEmpty(path) && new File(path).exists()) {
				String packageName = dt.getName2();
				RecommendUtils.silentInstall(activity, path, packageName);
				// Each name is followed by a comma, so packages a and b give "a,b," with a
				// trailing comma; if no file exists, the report still runs with an empty string.
				packageNames += packageName;
				packageNames += ",";
				
			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.install_file_not_exist_label),
						Toast.LENGTH_LONG).show();
			}
		}
		// 统计安装的包名
		GameActionHelper.reportInstallAll(activity, 107, packageNames);
	}
}
