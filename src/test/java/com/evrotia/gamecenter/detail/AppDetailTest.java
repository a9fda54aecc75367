package com.evrotia.gamecenter.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evrotia.gamecenter.Waiting.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.gamecenter.activity.BootActivity;
import com.evrotia.gamecenter.activity.GameArticleListActivity;
import com.evrotia.gamecenter.activity.GameCommentListActivity;
import com.evrotia.gamecenter.activity.GamePacksListActivity;
import com.evrotia.gamecenter.activity.SameDevelopGameListActivity;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.model.CommentParser;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.prefs.PreferencesHelper;
import com.evrotia.gamecenter.views.recommend.AppDetailedActivity;
import com.evrotia.gamecenter.views.recommend.AppDetailedWebViewActivity;
import com.evrotia.gamecenter.views.recommend.ShowBigPictureActivity;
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
import java.util.function.Predicate;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {
    private HttpServer server;

    @Before
    public void start() throws Exception {
        PreferencesHelper prefs = new PreferencesHelper(RuntimeEnvironment.getApplication(), "preference_2324game_apk");
        prefs.setFlag("first_open_key");
        prefs.commit();
        server = StubServer.start(StubServer.PORT);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static View find(View view, Predicate<View> wanted) {
        for (int i = 0; !wanted.test(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return wanted.test(view) ? view : null;
    }

    private static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text));
    }

    private static String webAddress(Activity page) {
        return shadowOf((WebView) find(page.getWindow().getDecorView(), WebView.class::isInstance)).getLastLoadedUrl();
    }

    /** Taps view and opens the activity it started. */
    private static <T extends Activity> T tapOpens(Activity from, View view, Class<T> type) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static MainActivity launch() {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(boot).getNextStartedActivity()).setup().get();
    }

    /** Opens the first game row of the Recommend page. */
    private static AppDetailedActivity openDetail() throws Exception {
        MainActivity main = launch();
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "每日推荐") != null);
        ListView games = (ListView) find(root, ListView.class::isInstance);
        games.setSelection(games.getHeaderViewsCount());
        waitFor(() -> findText(root, "星际消除") != null);
        return tapOpens(main, findText(root, "星际消除"), AppDetailedActivity.class);
    }

    @Test
    public void gameRowOpensItsDetailFilledFromTheServer() throws Exception {
        View root = openDetail().getWindow().getDecorView();
        // Each section is filled by its own reply: wait for each text.
        for (String text : new String[] {"很好玩！", "基本操作", "11.1M", "下载", "无病毒", "在星空里连起三颗同色星球",
                "星际消除新手礼包", "星际消除 数据包 (52M)", "星际消除攻略第1篇", "01月11日", "2014/05/01"}) {
            waitFor(() -> findText(root, text) != null);
        }
    }

    @Test
    public void evaluatingAndStrategyLinksOpenTheirPages() throws Exception {
        MainActivity main = launch();
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "评测") != null);
        AppDetailedWebViewActivity page = tapOpens(main, findText(root, "攻略"), AppDetailedWebViewActivity.class);
        assertTrue(webAddress(page).endsWith("/gamecenter/article/3-guide.html"));
        assertNotNull(findText(page.getWindow().getDecorView(), "新手攻略"));
        page = tapOpens(main, findText(root, "评测"), AppDetailedWebViewActivity.class);
        assertTrue(webAddress(page).endsWith("/gamecenter/article/3-review.html"));
    }

    @Test
    public void screenshotTapShowsTheBigPicture() throws Exception {
        AppDetailedActivity detail = openDetail();
        waitFor(() -> detail.findViewById(R.id.picIV) != null);
        ShowBigPictureActivity big = tapOpens(detail, detail.findViewById(R.id.picIV), ShowBigPictureActivity.class);
        ViewPager pager = big.findViewById(R.id.bigPicturePager);
        pager.setCurrentItem(1);
        // Both pages loaded: no loading sign and no error view left.
        waitFor(() -> pager.getChildCount() == 2 && find(pager, v -> v.isShown()
                && (v.getId() == R.id.pagerLoad || v.getId() == R.id.loaddataErrRL)) == null);
    }

    @Test
    public void commentListShowsAllAndPublishesOnceLoggedIn() throws Exception {
        AppDetailedActivity detail = openDetail();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "很好玩！") != null);
        GameCommentListActivity list = tapOpens(detail, detail.findViewById(R.id.showMoreCommentBTN),
                GameCommentListActivity.class);
        ListView comments = list.findViewById(R.id.mListView);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 6);
        list.findViewById(R.id.publishCommentBTN).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((TextView) login.findViewById(R.id.etUsername)).setText("demo");
        ((TextView) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !login.isShowing());
        list.findViewById(R.id.publishCommentBTN).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((TextView) comment.findViewById(R.id.gameCommentET)).setText("新评论");
        comment.findViewById(R.id.sendCommentBTN).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 7);
        assertEquals("新评论", ((CommentParser) comments.getAdapter().getItem(6)).content);
    }

    /** Taps the "more" button of a detail section and waits for the list it opens to show text. */
    private static void moreOpens(int sectionId, Class<? extends Activity> type, String text) throws Exception {
        AppDetailedActivity detail = openDetail();
        View more = ((View) detail.findViewById(sectionId)).findViewById(R.id.showMoreArticleBTN);
        waitFor(more::isShown);
        View root = tapOpens(detail, more, type).getWindow().getDecorView();
        waitFor(() -> findText(root, text) != null);
    }

    @Test
    public void newsMoreListsAllTheArticles() throws Exception {
        moreOpens(R.id.newsView, GameArticleListActivity.class, "星际消除攻略第4篇");
    }

    @Test
    public void packsMoreListsAllTheGifts() throws Exception {
        moreOpens(R.id.packsView, GamePacksListActivity.class, "星际消除豪华礼包");
    }

    @Test
    public void articleAndPackListsOfAGameWithoutAnyEndTheirLoading() throws Exception {
        ContentItem game = new ContentItem();
        game.gameInfo = new GameInfo();
        game.gameInfo.id = "2"; // 疯狂赛车 has no articles and no gifts
        Intent intent = new Intent().putExtra("app_info", game).putExtra("intent_key_gameid", "2")
                .putExtra("intent_key_type", "1_3");
        Activity articles = Robolectric.buildActivity(GameArticleListActivity.class, intent).setup().get();
        Activity packs = Robolectric.buildActivity(GamePacksListActivity.class, intent).setup().get();
        waitFor(() -> !articles.findViewById(R.id.tipsView).isShown() && !packs.findViewById(R.id.tipsView).isShown());
    }

    @Test
    public void developerLinkListsTheDevelopersGames() throws Exception {
        AppDetailedActivity detail = openDetail();
        SameDevelopGameListActivity list = tapOpens(detail, detail.findViewById(R.id.developTV),
                SameDevelopGameListActivity.class);
        View root = list.getWindow().getDecorView();
        waitFor(() -> findText(root, "龙之谷传说") != null && findText(root, "仙剑情缘") != null);
        assertNull(findText(root, "疯狂赛车"));
    }
}
