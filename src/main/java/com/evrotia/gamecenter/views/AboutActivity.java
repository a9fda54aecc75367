/*
 * Shows the app's about screen with the installed version name, and sends taps on the title, the
 * update button, the share button, the website button and the phone text to one click handler. The
 * update action reads a saved update record from shared preferences. Only when no record is saved
 * does it start a fresh check through the version manager. Otherwise it decides from the saved
 * record whether to start a download or to tell the user the current version is the latest.
 */
package com.evrotia.gamecenter.views;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.prefs.PreferencesHelper;
import com.evrotia.gamecenter.version.UpdateInfo;
import com.evrotia.gamecenter.version.VersionManager;

/**
 * 关于我们
 */
public class AboutActivity extends Activity implements View.OnClickListener {

    /**
     * app版本号
     */
    private TextView appVersionTextView;

    /**
     * 更新信息
     */
    private UpdateInfo versionInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        // If the package info cannot be read, the exception is swallowed and versionName stays
        // null.
        appVersionTextView = (TextView) findViewById(R.id.app_versionname_textview);
        String versionName = null;
        try {
            PackageInfo packInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            if (packInfo != null) {
                versionName = packInfo.versionName;
            }
        } catch (Exception e) {
        }

        // A null versionName gives the text view null text, so the version label shows nothing.
        appVersionTextView.setText(versionName);

        // The title bar serves as the back control: tapping it closes this activity.
        findViewById(R.id.layout_title).setOnClickListener(this);
        findViewById(R.id.customerServicePhoneTV).setOnClickListener(this);
        findViewById(R.id.checkUpdateBTN).setOnClickListener(this);
        findViewById(R.id.shareBTN).setOnClickListener(this);
        findViewById(R.id.toOfficialWebsiteBTN).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_title:
            finish();
            break;

        case R.id.checkUpdateBTN: {

            // Without a network, only the no-network toast is shown and no saved record is read.
            if (NetworkUtils.isNetworkAvailable(this)) {
                boolean needDownload = false;
                // 读取上次的UpdateInfo
                PreferencesHelper sp = new PreferencesHelper(GameCenterApp.getAppContext(), "preference_2324game_apk");
                // A missing key returns the literal string "null", which the next check treats the
                // same as a real null: no saved record.
                String updatesString = sp.getString("pre_update_check_key", "null");
                if (updatesString != null && !updatesString.equals("null")) {

                    versionInfo = VersionManager.parseUpdateInfo(updatesString);
                    if (versionInfo != null) {
                        // Status 2 asks for a download only when the saved version code differs
                        // from the installed one. Status 1 always asks for one. Any other status,
                        // or a record that fails to parse to null, ends in the "latest" toast.
                        // Example: status 2 with saved code 15 and installed code 15 gives no
                        // download.
                        if (versionInfo.status == 2 && versionInfo.versionCode != VersionManager.getCurrentVersionCode(this)) {
                            needDownload = true;
                        } else if (versionInfo.status == 1) {
                            needDownload = true;
                        }
                    }

                } else {
                    // 开始检查更新
                    VersionManager.getInstance(GameCenterApp.getAppContext()).checkUpdate(this);
                    break; // the check's answer tells the result (offer, latest or failure) on this screen
                }

                // versionInfo is a field that keeps its last value between clicks, so it is
                // checked together with the local flag.
                if (!needDownload || versionInfo == null) {
                    Toast.makeText(this, R.string.cur_version_is_latest, Toast.LENGTH_LONG).show();
                } else {
                    // The saved record, its download URL and its file name go to the version
                    // manager. The return leaves onClick at once instead of reaching the break.
                    VersionManager.getInstance(GameCenterApp.getAppContext()).startUpdate(this, versionInfo, versionInfo.downloadUrl,
                            versionInfo.fileName);
                    return;
                }

            } else {
                Toast.makeText(this, R.string.no_net_download, Toast.LENGTH_LONG).show();
            }

            break;
        }

        case R.id.shareBTN: {

            // A plain-text send intent wrapped in a chooser lets the user pick any app that
            // accepts shared text.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "游戏中心");
            intent.putExtra(Intent.EXTRA_TEXT, "亲，我发现了一款超贴心的app，下载管理游戏，还可以换取明星周边哦。传送门：http://games.example/GameDown/256393.html");
            startActivity(Intent.createChooser(intent, "分享"));

            break;
        }

        case R.id.toOfficialWebsiteBTN: {
            // ACTION_VIEW on an http URI opens whichever app handles web links.
            Uri uri = Uri.parse("http://www.games.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            break;
        }

        case R.id.customerServicePhoneTV: {

            // ACTION_VIEW with a tel: URI opens the dialer with the number filled in. It does not
            // place the call.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + "000-0000000"));
            startActivity(intent);
            break;
        }
        }
    }

}
