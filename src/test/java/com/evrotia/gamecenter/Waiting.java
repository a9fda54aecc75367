/*
 * Polls a condition from a test thread, sleeping between tries and running the main looper, so
 * that results the app posts from its own threads get handled. The final assertion fails the test
 * if the condition still does not hold after the last try.
 */
package com.evrotia.gamecenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The screen tests' wait for the app's answers, which come on its own threads. */
public final class Waiting {
    private Waiting() {
    }

    /** Up to 5 s for condition, running the main looper's due messages between tries. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, Duration.ZERO);
    }

    /** As waitFor(condition), the looper's clock also moving by clockStep each try (timers fire). */
    public static void waitFor(BooleanSupplier condition, Duration clockStep) throws InterruptedException {
        // 200 tries with a 25 ms sleep make the 5-second cap; with a clock step of 25 ms, the
        // looper's time also moves up to 5 seconds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            if (clockStep.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
