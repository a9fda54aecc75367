/*
 * Checks the My Game tab using packages installed through the shadow PackageManager and announced
 * with a PACKAGE_ADDED broadcast, after @Before resets stored preferences and the static PageCache
 * and starts the StubServer. launch goes from boot to MainActivity, openMyGameTab clicks the tab
 * by its label, and checkInEditor adds a game through MyGameEditActivity. The find helpers walk
 * the view tree depth first and match only shown views. waitFor polls every 25 ms, idling the main
 * looper, for up to about 10 s.
 */
package com.evrotia.gamecenter.views.mygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.evrotia.gamecenter.activity.BootActivity;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.framework.controller.PageCache;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.prefs.PreferencesHelper;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyGameTest {
    /**
     * Read when JUnit builds the instance, one per test, after Robolectric has set up that test's
     * Application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Set as a side effect of openMyGameTab; checkInEditor and the upgrade test read started
     * intents from it, so openMyGameTab must run first.
     */
    private MainActivity main;

    @Before
    public void openedBefore() throws Exception {
        PreferencesHelper prefs = new PreferencesHelper(app, "preference_2324game_apk");
        prefs.setFlag("first_open_key");
        prefs.commit();
        while (PageCache.historySize() > 0) {
            PageCache.popTop();
        }
        PageCache.clearCache();
        server = StubServer.start(StubServer.PORT);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * nonLocalizedLabel gives the package the label the tests later search for; the broadcast plus
     * idle lets the app's receivers see the new package before the caller goes on.
     */
    private void install(String packageName, String label, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MyGameViewContainer openMyGameTab() throws Exception {
        // Waits for the tab's label text, clicks it, then waits for the container view, since both
        // appear only after loading work has run on the looper.
        View root = (main = launch()).getWindow().getDecorView();
        waitFor(() -> findText(root, "我的游戏") != null);
        findText(root, "我的游戏").performClick();
        waitFor(() -> find(root, MyGameViewContainer.class) != null);
        return find(root, MyGameViewContainer.class);
    }

    private static MainActivity launch() {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(boot).getNextStartedActivity()).setup().get();
    }

    /** Taps the "add" cell, checks the game in the editor that opens and waits for it on the page. */
    private void checkInEditor(View page, String title) throws Exception {
        // The first MyGameItemView in the list holds the add cell; tap spaces the click past the
        // app's guard.
        tap(find(page.findViewById(R.id.listView), MyGameItemView.class).findViewById(R.id.llAdd));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGameEditActivity.class.getName(), next.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(MyGameEditActivity.class, next).setup().get();
        View editRoot = editor.getWindow().getDecorView();
        waitFor(() -> findText(editRoot, title) != null);
        // Position 0 checks the first game in the editor's grid, which in these tests is the only
        // installed package.
        find(editRoot, GridView.class).performItemClick(null, 0, 0);
        tap(editor.findViewById(R.id.hideok));
        assertTrue(editor.isFinishing());
        waitFor(() -> findText(page, title) != null);
    }

    private static void tap(View view) throws InterruptedException {
        Thread.sleep(850); // the app's click guard refuses taps closer than 800 ms
        view.performClick();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 tries of 25 ms give about 10 s; the condition is tested before the first sleep, so
        // one that already holds returns at once, and the final assert fails the test if time runs
        // out.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View find(View view, Predicate<View> match) {
        // Pre-order: a matching parent wins over its children, and views that are not shown never
        // match, so hidden subtrees yield nothing.
        if (view.isShown() && match.test(view)) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Class.cast passes null through, so callers get null when no shown view of the type
        // exists.
        return type.cast(find(view, type::isInstance));
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches its plain
        // string.
        return (TextView) find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    @Test
    public void gameCheckedInTheEditorJoinsTheGridAndStaysAfterARestart() throws Exception {
        install("com.example.game1", "星际消除", 2);
        MyGameViewContainer first = openMyGameTab();
        // Installing alone does not place the game on the grid; it appears only after it is
        // checked in the editor.
        assertEquals(null, findText(first, "星际消除"));
        checkInEditor(first, "星际消除");
        GameAppTracker.getInstance().init(app); // the next start of the app
        MyGameViewContainer page = openMyGameTab();
        waitFor(() -> findText(page, "星际消除") != null);
    }

    @Test
    public void tappingAGameOpensItsDialogWithTheZoneLinks() throws Exception {
        install("com.example.game3", "三国战记", 4);
        MyGameViewContainer page = openMyGameTab();
        checkInEditor(page, "三国战记");
        // The click is sent to the label's parent, the cell that handles taps, not to the label
        // itself.
        tap((View) findText(page, "三国战记").getParent());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> dialog.findViewById(R.id.flZone).isShown());
        assertTrue(findText(dialog, "三国战记") != null && dialog.findViewById(R.id.flBbs).isShown());
    }

    @Test
    public void upgradeCardOpensTheUpgradeScreen() throws Exception {
        // Marking the package before it is installed lets the restarted tracker treat it as
        // self-installed; pending downloads start out null, so the wait checks null before
        // emptiness.
        GameAppTracker.getInstance().markSelfInstalled("com.example.game2");
        install("com.example.game2", "疯狂赛车", 1);
        GameAppTracker.getInstance().init(app); // the next start of the app
        waitFor(() -> GameAppTracker.getInstance().getPendingDownloads() != null
                && !GameAppTracker.getInstance().getPendingDownloads().isEmpty());
        MyGameViewContainer page = openMyGameTab();
        waitFor(() -> page.findViewById(R.id.rlUpgrade).isShown());
        // The upgrade card's text is the game label followed directly by the
        // my_game_upgrade_info_one string.
        assertEquals("疯狂赛车" + app.getString(R.string.my_game_upgrade_info_one),
                ((TextView) page.findViewById(R.id.textViewUpgradeInfo)).getText().toString());
        tap(page.findViewById(R.id.rlUpgrade));
        assertEquals(GameUpgradeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoreRulesEntryOpensTheRulesPage() {
        MainActivity activity = launch();
        // The menu key opens the side menu, where the score-instruction entry is clicked.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, null);
        activity.findViewById(R.id.slide_menu_item_score_instruction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = Robolectric.buildActivity(WebContentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.score_instruction),
                ((TextView) page.findViewById(R.id.title_child)).getText().toString());
        // The rules page loads a URL ending in ScoreIntro into its WebView, and its title is the
        // score_instruction string.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.score_rules)).getLastLoadedUrl().endsWith("ScoreIntro"));
    }
}
