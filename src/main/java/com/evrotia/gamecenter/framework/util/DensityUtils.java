/*
 * A static holder. init copies the screen size and density from the context's display metrics, and
 * dpToPx uses that density. Until init runs, dpToPx uses the system density read when the class
 * loads.
 */
package com.evrotia.gamecenter.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen page size and bitmap densities for the scroller's indicator; -1 means the source density
 * is not known. init fills in the screen size and the density that dp conversions use.
 */
public final class DensityUtils {
    public static int pageWidth;
    public static int pageHeight;
    public static float sourceDensity = -1.0F;
    public static int targetDensity;
    public static int screenWidth;
    public static int screenHeight;
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    private DensityUtils() {
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5, which becomes 5 px.
        return (int) (dp * density + 0.5F);
    }

}
