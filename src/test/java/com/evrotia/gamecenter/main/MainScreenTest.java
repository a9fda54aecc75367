/*
 * Checks MainActivity's launch under Robolectric: the recommend page filled from the stub server,
 * a category tab and back, the retry button once the server comes up, and a side-menu entry. Setup
 * only marks the first open and empties PageCache. Each test starts the stub server itself if it
 * needs one, so teardown stops it only when it was set. launch goes through BootActivity, idles
 * 3000 ms and builds MainActivity from the intent the boot screen started. find and findText
 * search the shown view tree depth-first.
 */
package com.evrotia.gamecenter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evrotia.gamecenter.Waiting.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.gamecenter.activity.BootActivity;
import com.evrotia.gamecenter.framework.controller.PageCache;
import com.evrotia.gamecenter.prefs.PreferencesHelper;
import com.evrotia.gamecenter.views.SettingActivity;
import com.evrotia.gamecenter.views.recommend.CategoriesListContainer;
import com.evrotia.gamecenter.views.recommend.MixedModeContainer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private HttpServer server;

    @Before
    public void openedBefore() throws Exception {
        // No server is started here, because the retry test needs launch to find it down.
        PreferencesHelper prefs = new PreferencesHelper(RuntimeEnvironment.getApplication(), "preference_2324game_apk");
        prefs.setFlag("first_open_key");
        prefs.commit();
        while (PageCache.historySize() > 0) {
            PageCache.popTop();
        }
        PageCache.clearCache();
    }

    @After
    public void stopServer() {
        // Null when the test never started a server, as in the side-menu test.
        if (server != null) {
            server.stop(0);
        }
    }

    private MainActivity launch() {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(boot).getNextStartedActivity();
        // Fails the test if the boot screen started anything other than MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Returns the view itself when it is of type and shown; otherwise the first match in child
     * order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // Matches the whole text exactly through contentEquals, and only on shown TextViews, so a
        // label and a longer text containing it are told apart.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void launchFillsTheRecommendPage() throws Exception {
        server = StubServer.start(StubServer.PORT);
        View root = launch().getWindow().getDecorView();
        // The heading appears once the page's data has arrived; the tabs and page texts must then
        // all be present.
        waitFor(() -> findText(root, "每日推荐") != null);
        for (String text : new String[] {"推荐", "我的游戏", "特权中心", "分类", "三国战记", "评测"}) {
            assertNotNull(text, findText(root, text));
        }
        ListView games = find(find(root, MixedModeContainer.class), ListView.class);
        // Header rows are subtracted so that only the 10 game rows are counted.
        assertEquals(10, games.getCount() - games.getHeaderViewsCount());
    }

    @Test
    public void categoryTapOpensItsPageAndBackReturns() throws Exception {
        server = StubServer.start(StubServer.PORT);
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, "分类") != null);
        // The category tab must swap in CategoriesListContainer with one of its categories; back
        // must restore the recommend container and its heading.
        findText(root, "分类").performClick();
        waitFor(() -> find(root, CategoriesListContainer.class) != null && findText(root, "休闲益智") != null);
        activity.onBackPressed();
        waitFor(() -> find(root, MixedModeContainer.class) != null && findText(root, "每日推荐") != null);
    }

    @Test
    public void retryLoadsThePageOnceTheServerIsUp() throws Exception {
        View root = launch().getWindow().getDecorView();
        // With no server, launch ends on the refresh button; the poll needs it both present and
        // shown before the server starts and the button is tapped.
        waitFor(() -> root.findViewById(com.gau.go.game2324.R.id.btn_refresh) != null
                && root.findViewById(com.gau.go.game2324.R.id.btn_refresh).isShown());
        server = StubServer.start(StubServer.PORT);
        root.findViewById(com.gau.go.game2324.R.id.btn_refresh).performClick();
        waitFor(() -> findText(root, "每日推荐") != null);
    }

    @Test
    public void sideMenuEntryOpensItsScreen() {
        MainActivity activity = launch();
        // KEYCODE_MENU with a null event opens the side menu; once the looper is idled, the
        // setting entry's click has started SettingActivity.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, null);
        assertTrue(activity.getMenuController().isMenuOpen());
        activity.findViewById(com.gau.go.game2324.R.id.slide_menu_item_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
