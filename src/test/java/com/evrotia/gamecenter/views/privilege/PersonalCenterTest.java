/*
 * Checks the personal center, coin log, favourites and exchange against the StubServer, logging
 * out the UserSession singleton before each test. UserSession answers through LoginListener
 * callbacks; answer builds a dynamic proxy that appends each callback's first argument to a list,
 * and tests poll until the list holds the expected codes. Activities started by intents are built
 * from the next started intent via opened. From the asserts, a logged-in user starts at 500
 * points: a daily sign adds 5 (505) and an exchange takes 100 (405).
 */
package com.evrotia.gamecenter.views.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.game2324.ConsumeRecord;
import com.evrotia.gamecenter.account.LoginListener;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.favorites.MyFavoritesActivity;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.privilege.glog.GCoinLogActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    private HttpServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(StubServer.PORT);
        UserSession.getInstance().logout();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Waiting.waitFor(condition, Duration.ofMillis(25)); // timers move too
    }

    /** Taps as a user would, apart enough for the program's guard against repeated taps. */
    private static void tap(View view) throws InterruptedException {
        // Idling before the click runs pending posted work; idling after runs the click's own
        // handlers before the caller checks results.
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A session answer through a listener: the code and value of onIntResult / onFullResult. */
    private static LoginListener answer(List<Integer> codes) {
        // Every call made through the proxy records args[0] as an Integer and returns null.
        return (LoginListener) Proxy.newProxyInstance(LoginListener.class.getClassLoader(),
                new Class[] {LoginListener.class}, (proxy, method, args) -> {
                    codes.add((Integer) args[0]);
                    return null;
                });
    }

    /**
     * Logs in with the demo account and requires exactly one answer, code 20; any other or extra
     * code leaves the wait failing on timeout.
     */
    private static void logIn() throws Exception {
        List<Integer> codes = new ArrayList<>();
        UserSession.getInstance().login("demo", "123456", answer(codes));
        waitFor(() -> codes.equals(List.of(20)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the intent, so repeated calls on one activity take its
     * started intents in order.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void toastSays(String text) throws InterruptedException {
        // String.valueOf turns a missing toast's null text into "null", so the comparison never
        // throws before a toast appears.
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void dailySignAddsThePointsOnceASecondIsRefused() throws Exception {
        logIn();
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        tap(center.findViewById(R.id.btnDailySign));
        toastSays("签到成功");
        // 500 + 5 = 505; the score label updates after the toast, so it is polled.
        waitFor(() -> "当前积分：505".equals(text(center, R.id.tvScore))); // the score follows the toast
        assertEquals("今日积分：5", text(center, R.id.tvTodayScore));
        // Reset so the second toastSays cannot match the first sign's toast; the refused sign
        // leaves the score at 505.
        ShadowToast.reset();
        tap(center.findViewById(R.id.btnDailySign));
        toastSays("今天已经签到过了");
        assertEquals("当前积分：505", text(center, R.id.tvScore));
    }

    @Test
    public void coinLogShowsTheUsersRecordsInBothTabsAndLoadsTheNextPage() throws Exception {
        logIn();
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        tap(center.findViewById(R.id.btnDailySign));
        toastSays("签到成功");
        tap(center.findViewById(R.id.btnExchange));
        toastSays("兑换成功");
        // 500 + 5 - 100 = 405 after the sign and one exchange.
        waitFor(() -> "当前积分：405".equals(text(center, R.id.tvScore)));
        tap(center.findViewById(R.id.btnCoinLog));
        GCoinLogActivity log = opened(center, GCoinLogActivity.class);
        ListView charges = ((View) log.findViewById(R.id.llCharge)).findViewById(R.id.listview);
        // The first page holds 10 records; the second wait is for laid-out rows, since getChildAt
        // returns nothing before layout.
        waitFor(() -> charges.getCount() == 10);
        waitFor(() -> charges.getChildCount() > 0);
        assertEquals("每日签到", ((TextView) charges.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("获得5玩币", ((TextView) charges.getChildAt(0).findViewById(R.id.tvDetail)).getText().toString());
        // Selecting the last row (index 9) and reporting an idle scroll state to the list, which
        // is itself the scroll listener, loads the next page: 10 records grow to 13.
        charges.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) charges).onScrollStateChanged(charges, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> charges.getCount() == 13);
        tap(((ViewGroup) log.findViewById(R.id.tabsbar)).getChildAt(1));
        // The pages scroll as the screen draws; one frame after the scroll's time settles it.
        View root = log.getWindow().getDecorView();
        // The idle advances the clock a second and the draw into an offscreen bitmap of the root's
        // size is the frame that settles the tab's scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        ListView consumed = ((View) log.findViewById(R.id.llConsume)).findViewById(R.id.listview);
        // The consume tab lists 3 records, newest first, so position 0 is the exchange of -100.
        waitFor(() -> consumed.getCount() == 3);
        ConsumeRecord exchange = (ConsumeRecord) consumed.getItemAtPosition(0);
        assertEquals("积分兑换游戏币", exchange.mAppName);
        assertEquals(-100, exchange.mChangeValue);
    }

    @Test
    public void coinLogRetriesAfterAFailedLoad() throws Exception {
        logIn();
        // With the server down the first load fails and shows the retry button; the server is
        // restarted on the same port before the retry is tapped.
        server.stop(0);
        GCoinLogActivity log = Robolectric.buildActivity(GCoinLogActivity.class).setup().get();
        View retry = log.findViewById(R.id.btn_refresh);
        waitFor(retry::isShown);
        server = StubServer.start(StubServer.PORT);
        tap(retry);
        ListView charges = ((View) log.findViewById(R.id.llCharge)).findViewById(R.id.listview);
        waitFor(() -> charges.getCount() == 10 && charges.isShown());
    }

    @Test
    public void favouriteMarkedOnTheDetailPageIsListedFromTheSideMenuAndRemoved() throws Exception {
        // Before login the favourites entry only toasts that the network is unavailable or the
        // user is not logged in, and opens nothing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.slide_menu_item_favorites).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不可用或尚未登录", String.valueOf(ShadowToast.getTextOfLatestToast()));
        logIn();
        // Only the game id "1" is sent; the favourites list gets the game's name from the server's
        // answer.
        ContentItem game = new ContentItem();
        game.gameInfo = new GameInfo();
        game.gameInfo.id = "1";
        AppDetailedActivity detail = Robolectric.buildActivity(AppDetailedActivity.class,
                new Intent().putExtra("app_info", game)).setup().get();
        tap(detail.findViewById(R.id.favoriteBTN));
        toastSays("收藏成功");

        main.findViewById(R.id.slide_menu_item_favorites).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyFavoritesActivity favourites = opened(main, MyFavoritesActivity.class);
        ListView list = favourites.findViewById(R.id.favorites_list);
        waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1);
        assertEquals("星际消除", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // Tapping the listed favourite opens the detail page for the same id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDetailedActivity opened = opened(favourites, AppDetailedActivity.class);
        assertEquals("1", opened.appItem.gameInfo.id);

        // Removal empties the list and shows the empty view, and the first detail page's button,
        // still open, returns to its un-favourited text.
        tap(list.getChildAt(0).findViewById(R.id.btnRemove));
        toastSays("已取消收藏");
        assertEquals(0, list.getCount());
        assertTrue(favourites.findViewById(R.id.favorites_empty).isShown());
        waitFor(() -> "收藏".contentEquals(((TextView) detail.findViewById(R.id.favoriteBTN)).getText()));
    }

    @Test
    public void exchangeNeedsEnoughPoints() throws Exception {
        logIn();
        List<Integer> codes = new ArrayList<>();
        // Each request waits for its answer before the next, so the codes stay in request order;
        // 500 points cover five exchanges of 100, the sixth gets a different code, and the score
        // ends at 0.
        for (int i = 0; i < 6; i++) {
            UserSession.getInstance().requestExchange(answer(codes));
            int answered = i + 1;
            waitFor(() -> codes.size() == answered);
        }
        assertEquals(List.of(80, 80, 80, 80, 80, 82), codes);
        assertEquals(0, UserSession.getInstance().getScore());
    }

    @Test
    public void taskRewardFollowsTheDaysSignInOnce() throws Exception {
        logIn();
        List<Integer> codes = new ArrayList<>();
        UserSession session = UserSession.getInstance();
        // A task reward is asked before the day's sign, then after it, then again; asked is
        // computed before run so each wait expects exactly one more answer.
        for (Runnable request : new Runnable[] {() -> session.requestTaskReward(answer(codes)),
                () -> session.requestDailySign(answer(codes)), () -> session.requestTaskReward(answer(codes)),
                () -> session.requestTaskReward(answer(codes))}) {
            int asked = codes.size() + 1;
            request.run();
            waitFor(() -> codes.size() == asked);
        }
        assertEquals(List.of(92, 70, 90, 92), codes);
        // 525 = 500 + 5 + 20 and today's 25 = 5 + 20, so only the one reward after the sign is
        // counted.
        assertEquals(525, session.getScore());
        assertEquals(25, session.getTodayScore());
    }
}
