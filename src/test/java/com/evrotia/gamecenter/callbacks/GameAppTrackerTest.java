package com.evrotia.gamecenter.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.model.LevelRewardTable;
import com.evrotia.gamecenter.prefs.ScorePrefs;
import com.evrotia.gamecenter.storage.ScoreDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAppTrackerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final GameAppTracker tracker = GameAppTracker.getInstance();

    private static GameInfo game(String packageName) {
        GameInfo game = new GameInfo();
        game.packageName = packageName;
        game.name = packageName;
        game.versionCode = 1;
        game.downloadScore = 5;
        game.updateScore = 2;
        return game;
    }

    @Test
    public void reportsReachingTheDaysCapPartwayKeepThePointsGivenBeforeIt() {
        UserSession.getInstance().logout(); // a guest: the points stay on this device
        ScoreManager scores = ScoreManager.getInstance(app);
        String user = UserSession.getInstance().getUserId();
        LevelRewardTable rules = ScorePrefs.getInstance(app).loadScoreRules();
        int downloadCap = rules.usedCount, updateCap = rules.remaining;
        // One download and one update left today.
        rules.usedCount = scores.getDownloadScoreCount();
        rules.remaining = scores.getUpgradeScoreCount();
        tracker.onRulesLoaded(rules);
        try {
            int before = scores.getLocalScore(user);
            assertEquals(5, tracker.reportDownloads(Arrays.asList(game("com.example.capped.d1"), game("com.example.capped.d2"))));
            ContentItem update1 = new ContentItem(), update2 = new ContentItem();
            update1.gameInfo = game("com.example.capped.u1");
            update2.gameInfo = game("com.example.capped.u2");
            assertEquals(2, tracker.reportUpdates(Arrays.asList(update1, update2)));
            assertEquals(before + 7, scores.getLocalScore(user));
            ScoreDatabase.init(app);
            assertTrue(ScoreDatabase.exists("com.example.capped.d1", 1) && ScoreDatabase.exists("com.example.capped.u1", 1));
        } finally {
            rules.usedCount = downloadCap;
            rules.remaining = updateCap;
            tracker.onRulesLoaded(rules);
        }
    }

    @Test
    public void aStoppedGameNoLongerTrackedIsSettledOnce() {
        int[] loaded = {0};
        Thread test = Thread.currentThread(); // the app's game list loader calls from its own thread
        tracker.setListener((DataListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {DataListener.class}, (proxy, method, args) -> {
                    loaded[0] += method.getName().equals("onLoaded") && Thread.currentThread() == test ? 1 : 0;
                    return null;
                }));
        ActivityManager activities = app.getSystemService(ActivityManager.class);
        shadowOf(activities).setProcesses(List.of(new ActivityManager.RunningAppProcessInfo("com.example.gone", 1, null)));
        tracker.trackPlayStart("com.example.gone");
        tracker.checkPendingPlays(); // still running
        loaded[0] = 0;
        shadowOf(activities).setProcesses(new ArrayList<>());
        tracker.checkPendingPlays(); // stopped: settled
        tracker.checkPendingPlays();
        assertEquals(1, loaded[0]);
    }

    @Test
    public void appsWithoutAnUpdateTimeSortAfterTheNewest() {
        AppInfo old = new AppInfo("old", "a", null, 1, null), none = new AppInfo("none", "b", null, 1, null),
                recent = new AppInfo("recent", "c", null, 1, null), none2 = new AppInfo("none2", "d", null, 1, null);
        old.updateTime = "2014-01-01 10:00:00";
        recent.updateTime = "2014-05-01 10:00:00";
        List<AppInfo> apps = new ArrayList<>(Arrays.asList(none, old, none2, recent));
        Collections.sort(apps, new DateComparator());
        assertEquals(Arrays.asList(recent, old), apps.subList(0, 2));
    }
}
