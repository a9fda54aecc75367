/*
 * Tests the score center and daily sign-in against the stub server, as the logged-in "demo" user.
 * Setup logs in through a proxy listener that records the first argument of whichever callback
 * fires. It also registers a receiver for score-change broadcasts, so each test can check which
 * totals were announced. Tests read the first pending task shown rather than naming one, and find
 * locates such rows anywhere in a view tree.
 */
package com.evrotia.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.gamecenter.account.LoginListener;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.scorecenter.ScoreTaskItem;
import com.evrotia.gamecenter.views.recommend.AppDetailedActivity;
import com.evrotia.gamecenter.Waiting;
import com.gau.go.game2324.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    private HttpServer server;
    /**
     * Every score carried by a score-change broadcast, in arrival order; -1 marks a broadcast with
     * no score extra.
     */
    private final List<Integer> broadcastScores = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        server = StubServer.start(StubServer.PORT);
        // An array so the lambda can write to it. 0 means no reply yet, and the wait below ends
        // once any callback stores a non-zero state.
        int[] result = {0};
        // A dynamic proxy implements every LoginListener method at once; whichever method is
        // called, its first argument is taken as the state.
        UserSession.getInstance().login("demo", "123456", (LoginListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {LoginListener.class}, (proxy, method, args) -> {
                    result[0] = (Integer) args[0];
                    return null;
                }));
        waitFor(() -> result[0] != 0);
        // Setup fails unless the reply's state is 20.
        assertEquals(20, result[0]);
        // Registered on the application, which lives for the whole test, so broadcasts sent from
        // any screen land in broadcastScores.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcastScores.add(intent.getIntExtra("score", -1));
            }
        }, new IntentFilter("action_2324gamecenter_scorechange"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Waits for replies from other threads; the main clock moves on too, so score count-ups end. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Waiting.waitFor(condition, Duration.ofMillis(100));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * view of the type, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition guards the cast: a view that is not a ViewGroup ends the loop at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void scoreCenterShowsScoreTodaysScorePrivilegesAndTasks() throws Exception {
        ScoreCenterActivity center = Robolectric.buildActivity(ScoreCenterActivity.class).setup().get();
        // A score of 500 together with a non-null scoreInfo marks the center as loaded before its
        // other texts are read.
        waitFor(() -> text(center, R.id.alreadyScore).equals("500") && center.scoreInfo != null);
        assertEquals("0/300", text(center, R.id.today_getscore_progress_text));
        assertEquals("礼包", text(center, R.id.privilege_type_text));
        // The first task not yet done (records stay between tests) shows its games.
        ScoreTaskItem task = find(center.findViewById(R.id.task_detail_list), ScoreTaskItem.class);
        // Only checks that some name is shown, since which task comes first depends on what
        // earlier tests did.
        assertFalse(((TextView) task.findViewById(R.id.appName)).getText().toString().isEmpty());
    }

    @Test
    public void downloadingATaskGameAddsItsPointsOnceAndCompletesTheTask() throws Exception {
        // Mounted storage and a connected Wi-Fi network are set first, as the download below needs
        // them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ScoreCenterActivity center = Robolectric.buildActivity(ScoreCenterActivity.class).setup().get();
        waitFor(() -> text(center, R.id.alreadyScore).equals("500") && center.scoreInfo != null);
        ScoreTaskItem item = find(center.findViewById(R.id.task_detail_list), ScoreTaskItem.class);
        String task = ((TextView) item.findViewById(R.id.appName)).getText().toString();
        // A task row starts the game's detail page; that page is built by hand from the recorded
        // intent.
        item.performClick();
        Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals(AppDetailedActivity.class.getName(), detail.getComponent().getClassName());
        AppDetailedActivity page = Robolectric.buildActivity(AppDetailedActivity.class, detail).setup().get();
        page.findViewById(R.id.downBtn).performClick();
        // The second click checks that points are added once: the total goes from 500 to 505, and
        // exactly one broadcast carries 505.
        page.findViewById(R.id.downBtn).performClick();
        waitFor(() -> text(center, R.id.alreadyScore).equals("505"));
        assertEquals(List.of(505), broadcastScores);
        // Calling onResume directly reloads the task list, after which the done task is either
        // gone or no longer first.
        center.onResume();
        View tapped = find(center.findViewById(R.id.task_detail_list), ScoreTaskItem.class);
        assertTrue(tapped == null || !task.equals(((TextView) tapped.findViewById(R.id.appName)).getText().toString()));
    }

    @Test
    public void signingInOnceADayAddsPointsAndBroadcastsTheNewScore() throws Exception {
        SigningActivity signing = Robolectric.buildActivity(SigningActivity.class).setup().get();
        waitFor(() -> signing.signingInfo != null);
        assertEquals("0", text(signing, R.id.continuousDayNumTV));
        signing.findViewById(R.id.signingContainerLL).performClick();
        // Sign-in reports its new total by broadcast, so waiting for the first one also waits for
        // the server's reply.
        waitFor(() -> !broadcastScores.isEmpty());
        assertEquals(List.of(505), broadcastScores);
        assertEquals("1", text(signing, R.id.continuousDayNumTV));
        assertFalse(signing.findViewById(R.id.signingContainerLL).isClickable());

        // A second screen reads the day's state from the server: signed is true and the container
        // still refuses clicks.
        SigningActivity again = Robolectric.buildActivity(SigningActivity.class).setup().get();
        waitFor(() -> again.signingInfo != null);
        assertTrue(again.signed);
        assertFalse(again.findViewById(R.id.signingContainerLL).isClickable());
        // performClick reaches the listener even on a view that is not clickable. The unchanged
        // broadcast list shows that no second sign-in went through.
        again.findViewById(R.id.signingContainerLL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(505), broadcastScores);
    }
}
