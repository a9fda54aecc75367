/*
 * Checks the About screen under Robolectric against a local StubServer HTTP server that is started
 * before each test and stopped after it. Tests reach the screen either through boot, main and the
 * side menu, or directly through open(). The update check answers from a background request, so
 * each check polls with waitFor until a toast or alert dialog appears. The download test binds
 * DownloadService by hand, and the @After hook clears its tasks because that engine outlives the
 * Application of a single test.
 */
package com.evrotia.gamecenter.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evrotia.gamecenter.Waiting.waitFor;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.activity.BootActivity;
import com.evrotia.gamecenter.framework.controller.PageCache;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.prefs.PreferencesHelper;
import com.evrotia.ggheart.appgame.download.DownloadService;
import com.evrotia.ggheart.appgame.download.DownloadTask;
import com.gau.go.game2324.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * The Robolectric Application cast to GameCenterApp, used for preferences, system services and
     * the shadow's record of bound connections.
     */
    private GameCenterApp app;
    private HttpServer server;
    private DownloadService service;

    @Before
    public void startServer() throws Exception {
        app = (GameCenterApp) RuntimeEnvironment.getApplication();
        server = StubServer.start(StubServer.PORT);
    }

    @After
    public void stopServer() {
        if (service != null) {
            service.clearTasks(); // the engine outlives a test's Application
        }
        server.stop(0);
    }

    private static AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** Taps 检查更新 and waits for the toast that answers it. */
    private static String checkUpdateToast(AboutActivity about) throws InterruptedException {
        // Resetting first makes the wait below succeed only on a toast raised by this tap, not on
        // one left over from an earlier step.
        ShadowToast.reset();
        about.findViewById(R.id.checkUpdateBTN).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sideMenuAboutOpensTheScreenWithTheVersionName() throws Exception {
        // Stores first_open_key and empties PageCache's history and cache, which are static, so
        // boot and MainActivity start from the same stored state in every test.
        PreferencesHelper prefs = new PreferencesHelper(app, "preference_2324game_apk");
        prefs.setFlag("first_open_key");
        prefs.commit();
        while (PageCache.historySize() > 0) {
            PageCache.popTop();
        }
        PageCache.clearCache();
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // Runs main-looper work posted up to 3 s ahead, so BootActivity's intent for MainActivity
        // has been started and can be read just below.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(boot).getNextStartedActivity())
                .setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_MENU, null); // the menu key opens the side menu
        main.findViewById(R.id.slide_menu_item_about).performClick();
        // The menu click posts its work, so the looper is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.app_versionname_textview)).getText().toString());
    }

    @Test
    public void newerVersionIsOfferedAndAcceptingDownloadsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The download path is taken only with mounted external storage and an active, connected
        // Wi-Fi network, so both are set through shadows before the check.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The shadow only records the app's bindings; each recorded ServiceConnection is handed
        // the new service's binder by hand so the download controller has a service to queue tasks
        // on.
        service = Robolectric.setupService(DownloadService.class);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, DownloadService.class), service.onBind(null));
        }
        AboutActivity about = open();
        about.findViewById(R.id.checkUpdateBTN).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        // No task exists before the offer is accepted, so the task read at index 0 below must come
        // from the positive button.
        assertTrue(GameCenterApp.getDownloadController().getTaskList().isEmpty());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadTask task = (DownloadTask) GameCenterApp.getDownloadController().getTaskList().get(0);
        assertEquals("http://127.0.0.1:8324/gamecenter/apk/2324game_1.1.apk", task.getUrl());
        // The download runs on another thread, so the status is polled rather than read once.
        waitFor(() -> task.getStatus() == 5); // finished: renamed into place
        // The file at the task's temp path holds the body the stub server sent for the apk path in
        // the URL.
        assertEquals("placeholder apk apk/2324game_1.1.apk", Files.readString(Paths.get(task.getTempPath())));
    }

    @Test
    public void sameVersionSaysTheAppIsTheLatest() throws Exception {
        // The installed build is the stand-in's release (its data's apprelease versioncode).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // With the installed versionCode matching the server's release, no dialog is raised, only
        // the toast saying the app is already the latest version.
        assertEquals("当前已是最新版本", checkUpdateToast(open()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Nothing is kept: the next check asks the server again.
        assertEquals("null", new PreferencesHelper(app, "preference_2324game_apk").getString("pre_update_check_key", "null"));
    }

    @Test
    public void checkWithTheServerDownTellsTheFailure() throws Exception {
        // Stopping the server before the screen opens makes the update request fail, which must
        // end in the failure toast and no dialog.
        server.stop(0);
        assertEquals("检查更新失败，请稍后再试", checkUpdateToast(open()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aKeptUpdateIsOfferedAgainWithoutAsking() throws Exception {
        AboutActivity about = open();
        about.findViewById(R.id.checkUpdateBTN).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Declining the first offer keeps the update; the dialog record is then reset and the
        // server stopped, so a dialog showing after the second tap proves it came from kept data
        // without a request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowAlertDialog.reset();
        server.stop(0);
        about.findViewById(R.id.checkUpdateBTN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void shareWebsiteAndPhoneStartTheirIntents() {
        // Each getNextStartedActivity call consumes one started intent, so each read pairs with
        // the click just before it; the share click starts a chooser wrapping an ACTION_SEND
        // intent.
        AboutActivity about = open();
        about.findViewById(R.id.shareBTN).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://games.example/GameDown/256393.html"));
        about.findViewById(R.id.toOfficialWebsiteBTN).performClick();
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.games.example", site.getDataString());
        about.findViewById(R.id.customerServicePhoneTV).performClick();
        assertEquals("tel:000-0000000", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
