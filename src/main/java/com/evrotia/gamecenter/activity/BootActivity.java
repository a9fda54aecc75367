/*
 * Shows a loading layout and, three seconds after creation, sends message 10901 to BootHandler,
 * which is given this activity. Back presses are ignored while the layout shows. A first-open flag
 * is read and written under "first_open_key" in the "preference_2324game_apk" preferences. A
 * static helper broadcasts a launcher request to add a home-screen shortcut that opens this
 * activity.
 */
package com.evrotia.gamecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.prefs.PreferencesHelper;

public class BootActivity extends Activity {
    private Handler loadingHandler = new BootHandler(this);

    /**
     * Reads the same preferences file and key that saveFirstOpenFlag writes.
     */
    boolean isFirstOpen() {
        return new PreferencesHelper(this, "preference_2324game_apk").getBoolean("first_open_key");
    }

    void saveFirstOpenFlag() {
        PreferencesHelper preferences = new PreferencesHelper(this, "preference_2324game_apk");
        preferences.setFlag("first_open_key");
        // The flag set above is not stored until commit runs.
        preferences.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomarket_appgame_default_start_loading);
        // The 3000 ms delay starts when the layout is set, and BootHandler handles the message.
        loadingHandler.sendEmptyMessageDelayed(10901, 3000L);
    }

    /**
     * The empty body means a back press does nothing during loading.
     */
    @Override
    public void onBackPressed() {
    }

    public static void createShortcut(Context context) {
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(context, R.drawable.ic_launcher);
        // Setting "duplicate" to false asks the launcher not to add a second copy of the shortcut.
        shortcut.putExtra("duplicate", false);
        Intent intent = new Intent(context, BootActivity.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcut);
    }
}
