package com.evrotia.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evrotia.gamecenter.Waiting.waitFor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.adapter.SubjectAdapter;
import com.evrotia.gamecenter.bean.data.ClassifyInfo;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.config.PathConfig;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.views.CustomListView;
import com.evrotia.gamecenter.views.classify.BannerClassifyModule;
import com.evrotia.gamecenter.views.recommend.AppDetailedActivity;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadService;
import com.gau.go.game2324.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        if (server == null) {
            server = StubServer.start(StubServer.PORT);
        }
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The game names of the rows the list has bound (its adapter's items). */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ContentItem) {
                names.append(names.length() == 0 ? "" : ",").append(((ContentItem) item).gameInfo.name);
            }
        }
        return names.toString();
    }

    /** The list of the pager's current page (the page that stands where the pager scrolls to). */
    private static CustomListView shownList(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i).findViewById(R.id.mPageListView);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String tabTitles(Activity screen) {
        ViewGroup tabs = screen.findViewById(R.id.tabContainerLL);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(((TextView) tabs.getChildAt(i).findViewById(R.id.titleTV)).getText());
        }
        return titles.toString();
    }

    @Test
    public void classifyShowsBannerAndGroupsAndAnEntryOpensItsCategoryTabs() throws Exception {
        ClassifyActivity classify = open(ClassifyActivity.class, new Intent().putExtra("classify", 0));
        ViewGroup modules = classify.findViewById(R.id.classify_list);
        waitFor(() -> modules.getChildCount() == 3); // the banner, then two rows of three
        assertTrue(modules.getChildAt(0) instanceof BannerClassifyModule);
        modules.getChildAt(0).findViewById(R.id.banner).performClick();
        Intent next = shadowOf(classify).getNextStartedActivity();
        assertEquals("全部游戏", ((ClassifyInfo) next.getSerializableExtra("intent_key_module_data")).name);

        GameCategoryChildListActivity categories = open(GameCategoryChildListActivity.class, next);
        assertEquals("精品游戏,休闲益智,角色策略,竞速体育", tabTitles(categories));
        waitFor(() -> shownList(categories).getAdapter().getCount() > 10);
        ((ViewGroup) categories.findViewById(R.id.tabContainerLL)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> names(shownList(categories)).equals("三国战记,龙之谷传说,魔法塔防,仙剑情缘"));
    }

    @Test
    public void moduleListAppendsTheNextPageAndARowOpensItsDetail() throws Exception {
        CommonGameListActivity screen = open(CommonGameListActivity.class, new Intent()
                .putExtra("intent_key_module_id", 404).putExtra("intent_key_back_title_name", "精品游戏"));
        CustomListView list = screen.findViewById(R.id.mPageListView);
        waitFor(() -> names(list).split(",").length == 10);
        assertTrue(list.isLoadMoreEnabled());
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the footer
        waitFor(() -> names(list).endsWith("开心连连看,王者足球,篮球大师"));
        assertEquals(12, names(list).split(",").length);
        assertTrue(!list.isLoadMoreEnabled()); // page 2 of 2

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppDetailedActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("星际消除", ((ContentItem) detail.getSerializableExtra("app_info")).gameInfo.name);
    }

    @Test
    public void aFailedLoadOffersRetryWhichLoadsOnceTheServerIsUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonGameListActivity.class)
                .putExtra("intent_key_module_id", 301).putExtra("intent_key_back_title_name", "休闲益智");
        CommonGameListActivity screen = Robolectric.buildActivity(CommonGameListActivity.class, intent).setup().get();
        View retry = screen.findViewById(R.id.gameListContainerView).findViewById(R.id.btn_refresh);
        waitFor(retry::isShown);
        server = StubServer.start(StubServer.PORT);
        retry.performClick();
        CustomListView list = screen.findViewById(R.id.mPageListView);
        waitFor(() -> names(list).equals("星际消除,水果忍者王,天天跑酷,开心连连看"));
        assertTrue(!retry.isShown());
    }

    @Test
    public void rankingsBecomeTabsAndATabLoadsItsRanking() throws Exception {
        TopGameListActivity top = open(TopGameListActivity.class, new Intent());
        waitFor(() -> tabTitles(top).equals("下载榜,新游榜,好评榜"));
        waitFor(() -> names(shownList(top)).startsWith("天天跑酷,星际消除,水果忍者王"));
        ((ViewGroup) top.findViewById(R.id.tabContainerLL)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> names(shownList(top)).equals("篮球大师,王者足球,仙剑情缘,魔法塔防,龙之谷传说"));
    }

    @Test
    public void topPlayedListsGamesByMinutesPlayed() throws Exception {
        UserSession.getInstance().logout(); // logged out, the list is everyone's
        TopPlayGameActivity screen = open(TopPlayGameActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter() != null && names(list).equals("极速飞车,三国战记,星际消除,篮球大师"));
    }

    @Test
    public void subjectListOpensWithTheEmptyListItsCodeGivesIt() throws Exception {
        SubjectListActivity screen = open(SubjectListActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.mListView);
        assertEquals(0, list.getAdapter().getCount());
        // A subject's row shows its name.
        View row = new SubjectAdapter(screen, List.of(new AppInfo("新游专题", null, null, 0, null))).getView(0, null, list);
        assertEquals("新游专题", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aModuleRowDownloadsThroughTheEngineToTheEnd() throws Exception {
        GameCenterApp app = (GameCenterApp) RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadService service = Robolectric.setupService(DownloadService.class);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, DownloadService.class), service.onBind(null));
        }
        ContentItem game = null;
        try {
            CommonGameListActivity screen = open(CommonGameListActivity.class, new Intent()
                    .putExtra("intent_key_module_id", 303).putExtra("intent_key_back_title_name", "竞速体育"));
            CustomListView list = screen.findViewById(R.id.mPageListView);
            int at = list.getHeaderViewsCount() + 3; // 篮球大师, a game no other test downloads or installs
            waitFor(() -> list.getChildCount() > at);
            game = (ContentItem) list.getItemAtPosition(at);
            assertEquals("篮球大师", game.gameInfo.name);
            View button = list.getChildAt(at).findViewById(R.id.btn_down_layout);
            assertEquals("下载", ((TextView) button.findViewById(R.id.downStateTV)).getText().toString());
            button.performClick();
            waitFor(() -> "安装".equals(((TextView) list.getChildAt(at).findViewById(R.id.downStateTV)).getText().toString()));
            assertEquals(100, ((ContentItem) list.getItemAtPosition(at)).downloadFlag.progress);
        } finally {
            // The engine and the downloaded file outlive this test's Application: later tests start without them.
            service.clearTasks();
            if (game != null) {
                new File(PathConfig.apkDir + RecommendUtils.getApkFileName(game.gameInfo)).delete();
            }
        }
    }
}
