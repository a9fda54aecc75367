/*
 * Registers itself as the scroller's effect when created and draws through the host it is attached
 * to, which must be a ScrollerCallback. Until attach runs, draw returns false and draws nothing.
 * release detaches it from the scroller again.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.graphics.Canvas;

import com.evrotia.gamecenter.framework.ui.scroller.GalleryScroller;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollEffect;
import com.evrotia.gamecenter.framework.ui.scroller.ScrollHost;

/**
 * The grid's scroll effect: while the scroller moves it draws the current page and the one
 * coming in beside it, each at its place in the row of pages.
 */
final class GridScrollerHelper implements ScrollEffect {
	private GalleryScroller scroller;
	private ScrollerCallback callback;

	GridScrollerHelper(GalleryScroller scroller) {
		this.scroller = scroller;
		scroller.setScrollEffect(this);
	}

	@Override
	public void attach(ScrollHost host) {
		callback = (ScrollerCallback) host;
	}

	@Override
	public void detach() {
		callback = null;
	}

	@Override
	public void onViewSizeChanged() {
	}

	@Override
	public boolean draw(Canvas canvas) {
		if (callback == null) {
			return false;
		}
		int page = scroller.getCurrentPage();
		// The sign of the offset picks the neighbour: page 2 with a positive offset also draws
		// page 1, otherwise page 3. A neighbour past either end, such as -1, is skipped.
		int next = scroller.getOffsetFromPage() > 0 ? page - 1 : page + 1;
		drawPage(canvas, page);
		if (next >= 0 && next < scroller.getPageCount()) {
			drawPage(canvas, next);
		}
		return true;
	}

	private void drawPage(Canvas canvas, int page) {
		canvas.save();
		// Each page is shifted by its index times the page size, so page 3 of 400 px pages starts
		// at x 1200. save and restore keep the shifts from adding up between pages.
		canvas.translate(page * scroller.getPageSize(), 0);
		callback.drawItem(canvas, page);
		canvas.restore();
	}

	@Override
	public void onPageSettled() {
	}

	@Override
	public int getOvershootLimit() {
		return 0;
	}

	void release() {
		scroller.setScrollEffect(null);
		scroller = null;
	}
}
