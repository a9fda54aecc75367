/*
 * Rounds by adding 0.5, then truncating.
 */
package com.gau.go.gostaticsdk.util;

import android.content.res.Resources;

/**
 * Stand-in for the statistics SDK's display helper (outside code, not served): converts dp to
 * pixels with the device's display density.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
