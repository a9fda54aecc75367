/*
 * Reads screen facts from a context's resources: the configuration's size class and the display
 * width in pixels.
 */
package com.evrotia.gamecenter.framework.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** True on large and extra-large screens; without a context the system's configuration decides. */
    public static boolean isLargeScreen(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // The mask keeps only the size bits of screenLayout. The sizes are ordered small 1, normal
        // 2, large 3 and xlarge 4, so >= LARGE takes both large classes.
        int size = res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        // This is the width in the current orientation, so it changes on rotation. A null context
        // throws here, unlike in isLargeScreen.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
