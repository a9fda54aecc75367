/*
 * Tests GameRequestManager's search against the stub server and with no server running, plus
 * request id uniqueness. The callback records whichever of its three methods fires and counts down
 * a latch, so the test thread can wait for a reply from another thread. JUnit makes a new instance
 * per test, so each test gets a fresh latch and outcome list.
 */
package com.evrotia.gamecenter.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.evrotia.gamecenter.model.AppSearchPage;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.search.GameListCallback;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameRequestManagerTest {
    /**
     * One count, so the first callback of any kind releases the await.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Object> outcome = new ArrayList<>();

    private final GameListCallback listener = new GameListCallback() {
        @Override
        public void onFailure() {
            outcome.add("failure");
            done.countDown();
        }

        @Override
        public void onSearchResult(List apps) {
            outcome.add(apps);
            done.countDown();
        }

        @Override
        public void onPageLoaded(AppSearchPage page) {
            outcome.add(page);
            done.countDown();
        }
    };

    @Test
    public void searchByKeyReturnsTheMatchingGames() throws Exception {
        HttpServer server = StubServer.start(StubServer.PORT);
        try {
            // A search reply reaches onPageLoaded, which is why the first recorded outcome is cast
            // to AppSearchPage below.
            GameRequestManager.getInstance().requestSearch("赛车", listener);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } finally {
            // Stopping in finally frees the port even when the wait times out.
            server.stop(0);
        }
        AppSearchPage page = (AppSearchPage) outcome.get(0);
        List<String> names = new ArrayList<>();
        for (Object app : page.apps) {
            names.add(((GameInfo) app).name);
        }
        assertEquals(List.of("疯狂赛车", "极速飞车"), names);
    }

    @Test
    public void serverNotRunningReachesTheListenersFailure() throws Exception {
        // No server is started here, so the request fails and onFailure is the only callback.
        GameRequestManager.getInstance().requestSearch("赛车", listener);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("failure"), outcome);
    }

    @Test
    public void requestIdsMadeTogetherDiffer() {
        // Two ids made back to back must differ.
        assertNotEquals(GameRequestManager.generateRequestId(), GameRequestManager.generateRequestId());
    }
}
