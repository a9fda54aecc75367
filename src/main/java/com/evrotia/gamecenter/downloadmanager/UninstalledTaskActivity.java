/*
 * Builds its list once in onCreate from the controller's finished tasks, keeping only those whose
 * getName2 package is not installed; with no controller the list stays empty. The list is shown
 * through UninstalledTaskAdapter, and the install-all button gets a listener holding this
 * activity.
 */
package com.evrotia.gamecenter.downloadmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.util.PackageUtils;
import com.evrotia.ggheart.appgame.download.DownloadController;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded games not yet installed: install one, or all.
 */
public class UninstalledTaskActivity extends Activity {

	List tasks = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uninstalled_task_layout);
		DownloadController controller = GameCenterApp.getDownloadController();
		if (controller != null) {
			for (Object o : controller.getFinishedTasks()) {
				// Install state is checked only here, so a package installed later stays listed
				// until the screen is created again.
				if (!PackageUtils.isInstalled(this, ((DownloadTask) o).getName2())) {
					tasks.add(o);
				}
			}
		}
		((ListView) findViewById(R.id.uninstalled_list)).setAdapter(new UninstalledTaskAdapter(this, tasks));
		findViewById(R.id.install_all_btn).setOnClickListener(new InstallAllClickListener(this));
	}
}
