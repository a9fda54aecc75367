/*
 * Drives the game list's per-row download button end to end under Robolectric against a local stub
 * HTTP server. Setup marks the app as opened before and empties PageCache. It fakes mounted
 * storage and a connected Wi-Fi network, hands the DownloadService to every connection the
 * Application bound, starts the stub server, then follows BootActivity's started intent into
 * MainActivity until the list has more than five rows. Tests tap a row's button and poll that
 * row's state label. Teardown clears the service's tasks and stops the server, so each test sees
 * only the task its own tap added.
 */
package com.evrotia.gamecenter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evrotia.gamecenter.Waiting.waitFor;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.activity.BootActivity;
import com.evrotia.gamecenter.downloadmanager.DownloadManagerActivity;
import com.evrotia.gamecenter.framework.controller.PageCache;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.prefs.PreferencesHelper;
import com.evrotia.gamecenter.views.recommend.MixedModeContainer;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private HttpServer server;
    /**
     * Kept so teardown can clear the tasks it holds.
     */
    private DownloadService service;
    private MainActivity main;

    @Before
    public void openMainScreenWithTheDownloadService() throws Exception {
        GameCenterApp app = (GameCenterApp) RuntimeEnvironment.getApplication();
        // Sets the first-open flag in the launch preferences so the boot screen takes the path of
        // an app opened before.
        PreferencesHelper prefs = new PreferencesHelper(app, "preference_2324game_apk");
        prefs.setFlag("first_open_key");
        prefs.commit();
        // PageCache is reached through static calls, so its history is popped until empty and its
        // cache cleared; otherwise pages from an earlier test could shape this launch.
        while (PageCache.historySize() > 0) {
            PageCache.popTop();
        }
        PageCache.clearCache();
        // Mounted external storage and an active, connected Wi-Fi network are faked before the
        // service and screens start, so any storage or connectivity check they make passes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The service the Application bound comes up as the system would bring it.
        service = Robolectric.setupService(DownloadService.class);
        // Every connection the Application bound receives the service's binder; without this the
        // app's side of the binding would never see the service.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, DownloadService.class), service.onBind(null));
        }
        // The server must be listening before the boot screen starts, because the main list is
        // loaded during launch.
        server = StubServer.start(StubServer.PORT);
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // Idling the main looper for 3000 ms lets the boot screen's delayed work run; the activity
        // it then starts gives MainActivity its intent.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(boot).getNextStartedActivity()).setup().get();
        // games() is looked up again on each poll because the list only appears once the page
        // loads; more than five rows leaves enough shown children for rows 0 to 2 after the
        // selection below.
        waitFor(() -> games() != null && games().getCount() > 5);
        games().setSelection(1); // the rows below the day's game
        // Idle so the list lays out its children from the new selection before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        // The engine outlives a test's Application: the next test starts with no tasks.
        service.clearTasks();
        // Stops with no delay so the next test can start on the same fixed port.
        server.stop(0);
    }

    /**
     * The first shown ListView inside the first shown MixedModeContainer; if the container is not
     * there yet, the inner null passes through and the result is null.
     */
    private ListView games() {
        return find(find(main.getWindow().getDecorView(), MixedModeContainer.class), ListView.class);
    }

    /**
     * row is an index among the list's shown children, not an adapter position, so after
     * setSelection(1) row 0 is the first child on screen.
     */
    private View rowButton(int row) {
        return games().getChildAt(row).findViewById(R.id.btn_down_layout);
    }

    /**
     * The button's state text, which the tests poll to follow a task through its states.
     */
    private String label(int row) {
        return ((TextView) rowButton(row).findViewById(R.id.downStateTV)).getText().toString();
    }

    /**
     * Depth-first in child order: the view itself wins when it is of type and shown; otherwise the
     * loop stops at the first match among its children, and null means none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        T found = type.isInstance(view) && view.isShown() ? type.cast(view) : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    /** Each test starts with no tasks: the one its tap added. */
    private static DownloadTask task() {
        return (DownloadTask) GameCenterApp.getDownloadController().getTaskList().get(0);
    }

    @Test
    public void rowButtonDownloadsTheApkToTheEnd() throws Exception {
        // A fresh row shows the download label; after the tap the test waits for the install
        // label.
        assertEquals("下载", label(0));
        rowButton(0).performClick();
        waitFor(() -> "安装".equals(label(0)));
        DownloadTask task = task();
        // Progress must reach 100, and the file at the task's temp path must hold exactly the text
        // built from the task's id.
        assertEquals(100, task.getProgress());
        assertEquals("placeholder apk apk/" + task.getTaskId() + ".apk", Files.readString(Paths.get(task.getTempPath())));
    }

    @Test
    public void rowButtonPausesAndResumes() throws Exception {
        rowButton(1).performClick();
        DownloadTask task = task();
        // Holding the task stops its worker before the first bytes, as a slow network would.
        synchronized (task) {
            // While the lock is held, the row must already show the pause label and its progress
            // bar, so the second tap asks for a pause before any bytes arrive.
            waitFor(() -> "暂停".equals(label(1)));
            assertTrue(rowButton(1).findViewById(R.id.downProgressPB).isShown());
            rowButton(1).performClick();
        }
        // After the lock is released the row offers to continue with status 7; a third tap
        // resumes, and the task ends installable with status 5.
        waitFor(() -> "继续".equals(label(1)));
        assertEquals(7, task.getStatus());
        rowButton(1).performClick();
        waitFor(() -> "安装".equals(label(1)));
        assertEquals(5, task.getStatus());
    }

    @Test
    public void managerListsTheDownloadedGameAndDeletesItAfterTheDialog() throws Exception {
        rowButton(2).performClick();
        waitFor(() -> "安装".equals(label(2)));
        // The menu key opens the side menu; the download manager entry then starts
        // DownloadManagerActivity, and idling lets that start be recorded.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        main.findViewById(R.id.slide_menu_item_download_mgr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The finished task must be absent from the downloading list and be the only entry of the
        // downloaded list on the second tab.
        assertEquals(0, ((ListView) manager.findViewById(R.id.downloading_list)).getCount());
        ListView downloaded = manager.findViewById(R.id.downloaded_list);
        // Robolectric's TabHost draws no tab views: the tap on a tab reaches the host as setCurrentTab.
        ((TabHost) manager.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, downloaded.getCount());
        // A long press on a row reaches the list's listener.
        downloaded.getOnItemLongClickListener().onItemLongClick(downloaded, downloaded.getChildAt(0), 0, 0);
        // The long press enters edit mode, and select all flips the button's text to its deselect
        // form.
        assertTrue(manager.findViewById(R.id.edit_bar).isShown());
        manager.findViewById(R.id.select_all_btn).performClick();
        assertEquals("取消全选", ((TextView) manager.findViewById(R.id.select_all_btn)).getText().toString());
        manager.findViewById(R.id.delete_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation names the number of selected tasks, 1 here.
        assertEquals("确定删除选中的1个任务吗？", ((TextView) dialog.findViewById(R.id.delete_message)).getText().toString());
        dialog.findViewById(R.id.delete_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes the task from the controller and the list, closes the dialog and
        // leaves edit mode.
        assertTrue(GameCenterApp.getDownloadController().getTaskList().isEmpty() && downloaded.getCount() == 0);
        assertTrue(!dialog.isShowing() && !manager.findViewById(R.id.edit_bar).isShown());
    }
}
