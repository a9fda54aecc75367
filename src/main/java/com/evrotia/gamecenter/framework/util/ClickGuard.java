/*
 * One static timestamp shared by all callers; canClick only reads it, and markClicked must be
 * called to record a click.
 */
package com.evrotia.gamecenter.framework.util;

/**
 * Guards against repeated taps: a click is allowed once the last recorded click is older than the
 * interval.
 */
public final class ClickGuard {
    private static final long INTERVAL = 800L;
    private static long lastClickTime;

    private ClickGuard() {
    }

    public static boolean canClick() {
        // The absolute difference allows a click even if the clock moved backwards; a click 500 ms
        // ago gives false and one 900 ms ago gives true.
        return Math.abs(System.currentTimeMillis() - lastClickTime) > INTERVAL;
    }

    public static void markClicked() {
        lastClickTime = System.currentTimeMillis();
    }
}
