package com.evrotia.gamecenter.framework.i;

/**
 * Screen page size and bitmap densities for the scroller's indicator; -1 means the source density
 * is not known.
 */
public final class DensityUtils {
    public static int pageWidth;
    public static int pageHeight;
    public static float sourceDensity = -1.0F;
    public static int targetDensity;

    private DensityUtils() {
    }
}
