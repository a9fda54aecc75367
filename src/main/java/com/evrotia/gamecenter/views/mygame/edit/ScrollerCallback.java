/*
 * item is the page index; the scroll effect has already shifted the canvas to that page's place.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.graphics.Canvas;

/**
 * Draws one page for the scroller while it moves.
 */
interface ScrollerCallback {
	void drawItem(Canvas canvas, int item);
}
