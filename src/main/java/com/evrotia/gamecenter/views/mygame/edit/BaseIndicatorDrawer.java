/*
 * Draws one page of a GalleryScroller gallery into a canvas for an indicator subclass, using page
 * and view sizes copied from the scroller. attach must run before drawing: it stores the callback
 * and scroller, then calls updateSizes to cache the dimensions, and detach clears both references.
 * drawPage may install a shared paint-flags filter, shifts the canvas down by the padding, clips
 * to the cached view size and has the callback draw the page. It then restores the canvas and the
 * previous filter. drawScrollPage draws the same way statically, reading sizes straight from the
 * scroller.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.PaintFlagsDrawFilter;

import com.evrotia.gamecenter.framework.ui.scroller.GalleryScroller;

abstract class BaseIndicatorDrawer {
	protected final void drawPage(Canvas cvs, int page, int padding) {
		Canvas canvas = cvs;
		// A page of -1 means no page, so nothing is drawn and the canvas is left untouched.
		if (page != -1) {
			DrawFilter oldFilter = canvas.getDrawFilter();
			if (filterEnabled) {
				// The level is capped at 2, so 1 picks the low-quality filter and 2 or more picks
				// the high-quality one. Zero or negative levels leave the canvas filter as it was.
				switch (Math.min(2, filterLevel)) {
					case 1 :
						canvas.setDrawFilter(lowQualityFilter);
						break;
					case 2 :
						canvas.setDrawFilter(highQualityFilter);
						break;
				}
			}
			// Saving before the translate and clip lets restoreToCount undo both, so the caller's
			// canvas keeps its transform. The old filter is put back separately after the restore.
			int saveCount = canvas.save();
			canvas.translate(0.0f, padding);
			if (!isReady()) {
			} else {
				// The clip uses cached sizes, so it is only current if updateSizes ran after the
				// scroller's size last changed.
				canvas.clipRect(0, 0, viewWidth, viewHeight);
				if (visible) {
					scroller.updateIndicatorPage(page);
				}
				// At full alpha of 255 the callback draws the page directly into the translated,
				// clipped canvas.
				if (alpha == 255) {
					callback.drawItem(canvas, page);
				} else if (alpha > 0) {
					ScrollerCallback cb = callback;
					int level = alpha;
				}
			}
			canvas.restoreToCount(saveCount);
			canvas.setDrawFilter(oldFilter);
		}
	}

	protected abstract boolean isReady();

	/**
	 * Requires a non-null scroller, so call it only after attach. The halves are exact floats, so
	 * a view width of 301 gives halfWidth 150.5.
	 */
	public final void updateSizes() {
		scrollerPosition = scroller.getPageSize();
		pageWidth = scroller.getPageWidth();
		viewWidth = scroller.getViewWidth();
		viewHeight = scroller.getViewHeight();
		halfWidth = viewWidth * 0.5f;
		halfHeight = viewHeight * 0.5f;
	}

	protected final boolean isDirty() {
		return dirty;
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	protected final void setPageHint(int hint) {
		pageHint = hint;
	}

	/**
	 * The scroller is stored before setOvershoot and updateSizes because both read it through the
	 * field.
	 */
	protected final void attach(ScrollerCallback cb, GalleryScroller scr) {
		callback = cb;
		scroller = scr;
		scroller.setOvershoot(pageIndex);
		updateSizes();
	}

	protected final void detach() {
		scroller = null;
		callback = null;
	}

	public final boolean isVisible() {
		return visible;
	}

	final void setFilterLevel(int level) {
		filterLevel = level;
	}

	static void drawScrollPage(ScrollerCallback cb, GalleryScroller scr, Canvas cvs, int page,
			int alphaLevel, int yOffset, boolean alphaTransform) {
		if (page == -1) {
			return;
		}

		// A page width of 0 makes the page shift horizontally by offset plus alphaLevel, with
		// yOffset as the vertical shift. Otherwise it shifts vertically by that sum and yOffset is
		// ignored. For example, offset 40 and alphaLevel 10 give a 50-pixel shift.
		final boolean upRight = scr.getPageWidth() == 0;
		final int scrollOffset = scr.getOffsetFromPage();
		int viewWidth = scr.getViewWidth();
		int viewHeight = scr.getViewHeight();

		cvs.save();
		if (upRight) {
			cvs.translate(scrollOffset + alphaLevel, yOffset);
		} else {
			cvs.translate(0.0f, scrollOffset + alphaLevel);
		}
		cvs.clipRect(0, 0, viewWidth, viewHeight);

		// The scroller's indicator page is updated only for non-alpha draws.
		if (!alphaTransform) {
			scr.updateIndicatorPage(page);
		}
		cb.drawItem(cvs, page);
		cvs.restore();
	}

	/**
	 * These filters are static, so every instance shares them, and drawPage picks between them by
	 * filterLevel.
	 */
	protected static PaintFlagsDrawFilter nullFilter = null;
	protected static PaintFlagsDrawFilter lowQualityFilter = new PaintFlagsDrawFilter(0, 1);
	protected static PaintFlagsDrawFilter highQualityFilter = new PaintFlagsDrawFilter(0, 3);

	protected GalleryScroller scroller;
	protected int viewHeight;
	protected int viewWidth;
	protected int pageIndex;
	protected float halfHeight;
	protected float halfWidth;
	protected int scrollerPosition;
	protected int pageWidth;
	protected ScrollerCallback callback;
	protected boolean dirty;
	protected boolean visible;
	protected int alpha;
	protected int pageHint;
	protected boolean filterEnabled;
	protected int filterLevel;
}
