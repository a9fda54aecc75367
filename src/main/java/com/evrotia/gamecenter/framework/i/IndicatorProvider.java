/*
 * Lets a scroller ask whether to draw a page indicator and which drawable to use.
 */
package com.evrotia.gamecenter.framework.i;

import android.graphics.drawable.Drawable;

/** Supplies the page indicator a GalleryScroller moves. */
public interface IndicatorProvider {
    boolean isIndicatorEnabled();

    Drawable getIndicator();
}
