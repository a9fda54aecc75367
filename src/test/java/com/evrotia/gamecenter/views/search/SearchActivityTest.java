/*
 * Checks SearchActivity opened as a user does: @Before resets stored preferences and the static
 * PageCache, boots into MainActivity, clicks the title search and builds SearchActivity from the
 * started intent. Each test except the last starts the StubServer itself, and the last runs with
 * no server at all. rows reads the texts of shown TextViews inside a list, and waitFor polls while
 * idling the main looper.
 */
package com.evrotia.gamecenter.views.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.gamecenter.activity.BootActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private HttpServer server;
    private SearchActivity activity;

    @Before
    public void openSearchFromTheMainScreen() {
        PreferencesHelper prefs = new PreferencesHelper(RuntimeEnvironment.getApplication(), "preference_2324game_apk");
        prefs.setFlag("first_open_key");
        prefs.commit();
        while (PageCache.historySize() > 0) {
            PageCache.popTop();
        }
        PageCache.clearCache();
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // Runs BootActivity's work posted up to 3 s ahead so its intent for MainActivity has been
        // started and can be read.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        Intent main = shadowOf(boot).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.title_search).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Unlike a check-first loop, this always sleeps and idles once before the first check; 200
        // tries of 25 ms give about 5 s.
        int tries = 0;
        do {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!condition.getAsBoolean() && ++tries < 200);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Setting the text fires the field's text watchers, which drive the history and suggestion
     * list.
     */
    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edit_search)).setText(text);
    }

    /** The texts of the rows the list shows. */
    private List<String> rows(int listId) {
        List<String> texts = new ArrayList<>();
        // A hidden list reads as empty, so a cleared or closed history yields no rows.
        if (activity.findViewById(listId).isShown()) {
            collect(activity.findViewById(listId), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Texts come depth first in child order; historyTapSearchesThatKey uses an index here as a
        // child position, which matches only while each row has a single shown TextView.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Types the text, waits for the stand-in's suggestions as a user would, then searches. */
    private void searchAndWait(String text, String game) throws InterruptedException {
        type(text);
        // The history list also shows suggestions while typing, so seeing the game there means the
        // suggestion request has answered before the search starts.
        waitFor(() -> rows(R.id.search_history).contains(game));
        activity.findViewById(R.id.btn_search_index).performClick();
        waitFor(() -> rows(R.id.search_result_list).contains(game));
    }

    @Test
    public void searchListsTheMatchingGames() throws Exception {
        server = StubServer.start(StubServer.PORT);
        searchAndWait("赛车", "疯狂赛车");
        List<String> rows = rows(R.id.search_result_list);
        // Passing rows.toString() as the message prints the whole list when the check fails.
        assertTrue(rows.toString(), rows.contains("极速飞车"));
        assertFalse(rows.toString(), rows.contains("三国战记"));
    }

    @Test
    public void typingShowsHistoryAndSuggestions() throws Exception {
        server = StubServer.start(StubServer.PORT);
        searchAndWait("赛车", "疯狂赛车");
        // A one-character prefix shows both the past key and the server's suggestions in the same
        // list.
        type("赛");
        waitFor(() -> rows(R.id.search_history).containsAll(List.of("赛车", "疯狂赛车", "极速飞车")));
    }

    @Test
    public void historyTapSearchesThatKey() throws Exception {
        server = StubServer.start(StubServer.PORT);
        searchAndWait("飞车", "极速飞车");
        searchAndWait("三国", "三国战记");
        // Empty text shows the history alone, from which the older key is tapped.
        type("");
        waitFor(() -> rows(R.id.search_history).contains("飞车"));
        ListView history = activity.findViewById(R.id.search_history);
        int position = rows(R.id.search_history).indexOf("飞车");
        history.performItemClick(history.getChildAt(position), position, 0);
        waitFor(() -> rows(R.id.search_result_list).contains("极速飞车"));
        assertFalse(rows(R.id.search_result_list).contains("三国战记"));
        assertEquals("飞车", ((EditText) activity.findViewById(R.id.edit_search)).getText().toString());
    }

    @Test
    public void clearHistoryEmptiesIt() throws Exception {
        server = StubServer.start(StubServer.PORT);
        searchAndWait("赛车", "疯狂赛车");
        type("");
        waitFor(() -> rows(R.id.search_history).contains("赛车"));
        activity.findViewById(R.id.clean_history_button).performClick();
        // Clearing hides the history at once, with no looper idle needed.
        assertFalse(activity.findViewById(R.id.search_history).isShown());
        // Typing empty text again would reopen the history; after idling it must show no rows.
        type("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), rows(R.id.search_history));
    }

    @Test
    public void standInDownShowsTheNoNetworkText() throws Exception {
        // No server is started here, so the search request fails and the no-result text must show
        // the no-network string.
        type("赛车");
        activity.findViewById(R.id.btn_search_index).performClick();
        TextView text = activity.findViewById(R.id.noresult_text);
        waitFor(() -> text.isShown()
                && activity.getString(R.string.gomarket_appgame_search_no_net).contentEquals(text.getText()));
    }
}
