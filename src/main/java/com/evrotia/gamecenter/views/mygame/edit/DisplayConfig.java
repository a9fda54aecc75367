/*
 * Static display values shared across the package: a density factor, a size threshold in dp read
 * by the grid's touch handling, and X/Y scales that start at -1.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import java.lang.reflect.Method;

/**
 * Display settings.
 */
public final class DisplayConfig {
	public static float density = 1.0f;

	public static int defaultSizeDp = 15;

	private static Class reflectClass = null;

	/**
	 * Converts 6 dp to pixels, rounding by adding 0.5 before truncating, so a density of 1.75
	 * gives 10.5 + 0.5 = 11.
	 */
	public static int getDefaultPixels() {
		return (int) (density * 6 + 0.5f);
	}

	private static Method setMethod = null;
	private static Method getMethod = null;

	public static float scaleX = -1;
	public static float scaleY = -1;
}
