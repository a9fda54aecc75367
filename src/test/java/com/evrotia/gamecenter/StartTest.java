/*
 * Checks the first-open flow across two launches within one test. The boot screen leads to the
 * user guide, the guide's last button leads to the main screen, and a second boot goes straight to
 * the main screen. openFromLauncher builds BootActivity, advances the looper 3 seconds and returns
 * the intent it started. swipeLeft drives the guide's pager with synthetic touches. The second
 * launch depends on the state left by finishing the guide earlier in the same test, so the two
 * halves must stay in this order.
 */
package com.evrotia.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.gamecenter.activity.BootActivity;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollerViewGroup;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.views.guide.UserGuideActivity;
import com.gau.go.game2324.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent openFromLauncher() {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // Three seconds of looper time let boot's delayed step run, and the next line then
        // requires boot to have finished itself.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(boot.isFinishing());
        return shadowOf(boot).getNextStartedActivity();
    }

    /** Drags the pager from the right to the left quarter and lets the page settle. */
    private static void swipeLeft(ScrollerViewGroup pager) {
        long down = SystemClock.uptimeMillis();
        int width = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 3 / 4, 100, 0));
        // Moves in 20-pixel steps with 10 ms of looper time between them, so each move event
        // carries a later time.
        for (int x = width * 3 / 4 - 20; x >= width / 4; x -= 20) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, width / 4, 100, 0));
        // Twenty rounds of 100 ms, each followed by computeScroll, let the page settle, since no
        // drawing advances the scroller here.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
    }

    @Test
    public void firstOpenShowsTheGuideAndLaterOpensGoStraightToTheMainScreen() {
        Intent next = openFromLauncher();
        assertEquals(UserGuideActivity.class.getName(), next.getComponent().getClassName());

        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScrollerViewGroup pager = guide.findViewById(R.id.container);
        View action = guide.findViewById(R.id.llAction);
        for (int page = 1; page < 4; page++) {
            // The button must stay INVISIBLE before each of the three swipes and become VISIBLE
            // only after the third, on the fourth page.
            assertEquals(View.INVISIBLE, action.getVisibility());
            swipeLeft(pager);
            // Each swipe must move exactly one page; for a pager 480 px wide, the offsets after
            // the swipes are 480, 960 and 1440.
            assertEquals(page * pager.getWidth(), pager.getScrollX());
        }
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        // Back is pressed after the button so the checks below can show that only one screen was
        // started in all and that the guide finishes.
        guide.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());

        // A second launch sees the state that the first open left, so boot now starts the main
        // screen directly.
        assertEquals(MainActivity.class.getName(), openFromLauncher().getComponent().getClassName());
    }
}
