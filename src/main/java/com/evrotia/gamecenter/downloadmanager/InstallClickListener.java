/*
 * Install button of one uninstalled-task row. It silently installs the row's task file and reports
 * the package, or shows a toast if the path is empty or the file is gone.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

import java.io.File;

/**
 * 选择安装
 *
 *
 */
final class InstallClickListener implements OnClickListener {

	final UninstalledTaskItem item;

	InstallClickListener(final UninstalledTaskItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (item.task == null) {
			return;
		}
		String path = item.task.getTempPath();
		// An empty path and a missing file give the same toast, and no install or report follows.
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			Toast.makeText(
					item.context,
					item.context.getResources().getString(
							R.string.install_file_not_exist_label),
					Toast.LENGTH_LONG).show();
			return;
		}
		RecommendUtils.silentInstall(item.context, path, item.task.getName2());
		GameActionHelper.reportInstall(item.context, 107, item.task.getName2());
	}
}
