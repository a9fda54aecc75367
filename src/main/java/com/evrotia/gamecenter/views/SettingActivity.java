/*
 * Settings screen with four on/off options stored in SettingsPrefs, plus a version line. Each
 * option row and its toggle button call the same method, which reads the stored value, writes its
 * negation and sets the button to match. The button therefore ends up showing the saved value and
 * not just its own click state. onCreate loads the stored values into the buttons and reads the
 * app's version name on a background thread.
 */
package com.evrotia.gamecenter.views;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.prefs.SettingsPrefs;

public class SettingActivity extends Activity {

	private LinearLayout titleLayout;

	private RelativeLayout item0Layout;
	TextView versionText;

	private RelativeLayout item1Layout;
	ToggleButton item1Toggle;

	private RelativeLayout item2Layout;
	ToggleButton item2Toggle;

	private RelativeLayout item3Layout;
	ToggleButton item3Toggle;
	
	RelativeLayout item4Layout;
	ToggleButton item4Toggle;

	/**
	 * All four toggle methods follow this pattern: e.g. a stored true is saved as false and the
	 * button is unchecked.
	 */
	private void toggleDeleteApk() {
		boolean isDelete = SettingsPrefs.getInstance(this).isDeleteApk();
		SettingsPrefs.getInstance(this).setDeleteApk(!isDelete);
		item1Toggle.setChecked(!isDelete);
	}

	private void toggleHideImages() {
		boolean isHide = SettingsPrefs.getInstance(this).isHideImagesWithoutWifi();
		SettingsPrefs.getInstance(this).setHideImagesWithoutWifi(!isHide);
		item2Toggle.setChecked(!isHide);
		// Called after the new value is saved, so it is already stored when the app refreshes its
		// image setting.
		GameCenterApp.getInstance().refreshImageSetting();
	}

	private void toggleAutoDownload() {
		boolean isAuto = SettingsPrefs.getInstance(this).isAutoDownload();
		// The network tip shows only when auto-download is being turned on while not on Wi-Fi; the
		// setting is saved either way.
		if (!isAuto && !NetworkUtils.isWifi(this)) {
			GameCenterApp.getNetworkTip().show();
		}
		SettingsPrefs.getInstance(this).setAutoDownload(!isAuto);
		item3Toggle.setChecked(!isAuto);
	}

	private void toggleAutoInstall() {
		boolean isAuto = SettingsPrefs.getInstance(this).isAutoInstall();
		SettingsPrefs.getInstance(this).setAutoInstall(!isAuto);
		item4Toggle.setChecked(!isAuto);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		// Tapping the title bar closes the screen.
		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		item0Layout = (RelativeLayout) findViewById(R.id.setting_item0);
		item0Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		versionText = (TextView) findViewById(R.id.setting_item0_text2);

		item1Layout = (RelativeLayout) findViewById(R.id.setting_item1);
		item1Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDeleteApk();
			}
		});
		item1Toggle = (ToggleButton) findViewById(R.id.setting_item1_togbtn);
		// The ToggleButton flips itself on click, and toggleDeleteApk then sets it from the saved
		// value, so tapping the row and tapping the button give the same result.
		item1Toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDeleteApk();
			}
		});
		
		item2Layout = (RelativeLayout) findViewById(R.id.setting_item2);
		item2Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleHideImages();
			}
		});
		item2Toggle = (ToggleButton) findViewById(R.id.setting_item2_togbtn);
		item2Toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleHideImages();
			}
		});
		
		item3Layout = (RelativeLayout) findViewById(R.id.setting_item3);
		item3Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleAutoDownload();
			}
		});
		item3Toggle = (ToggleButton) findViewById(R.id.setting_item3_togbtn);
		item3Toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleAutoDownload();
			}
		});
		
		item4Layout = (RelativeLayout) findViewById(R.id.setting_item4);
		item4Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleAutoInstall();
			}
		});
		item4Toggle = (ToggleButton) findViewById(R.id.setting_item4_togbtn);
		item4Toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleAutoInstall();
			}
		});

		// The buttons start from the stored values. setChecked does not fire the click listeners,
		// so nothing is toggled here.
		boolean isAuto = SettingsPrefs.getInstance(this).isDeleteApk();
		item1Toggle.setChecked(isAuto);

		boolean isHide = SettingsPrefs.getInstance(this)
				.isHideImagesWithoutWifi();
		item2Toggle.setChecked(isHide);
		
		isAuto = SettingsPrefs.getInstance(this)
				.isAutoDownload();
		item3Toggle.setChecked(isAuto);
		
		isAuto = SettingsPrefs.getInstance(this)
				.isAutoInstall();
		item4Toggle.setChecked(isAuto);

		// The package lookup runs off the main thread and onPostExecute sets the text back on the
		// main thread. If the lookup throws, null is passed to setText.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					PackageInfo packageInfo = getPackageManager()
							.getPackageInfo(getPackageName(), 0);
					return packageInfo.versionName;
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				versionText.setText(result);
			}
		}.execute();
	}

}
