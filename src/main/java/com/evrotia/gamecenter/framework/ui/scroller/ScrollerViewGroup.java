/*
 * Lays out each child as one full-size page, with child i at i times the width. Touch, size
 * changes and computeScroll are handed to a GalleryScroller built on this group. The group is
 * itself the scroller's ScrollHost, so every scroller callback passes through here and goes on to
 * the owner's host if one is set, or is dropped. The screen count kept here is pushed to the
 * scroller at construction and whenever it changes. When the scroll passes the first or last page,
 * dispatchDraw fills the visible area with the gap colour before the children draw.
 */
package com.evrotia.gamecenter.framework.ui.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages laid side by side and scrolled a page at a time by a GalleryScroller. The scroller's page
 * events go on to the ScrollHost given by the owner; the gap colour fills the space past either end.
 */
public class ScrollerViewGroup extends ViewGroup implements ScrollHost {
    private ScrollHost scrollHost;
    private GalleryScroller scroller;
    private int screenCount = 1;
    private int gapColor;

    public ScrollerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor leaves the host null until setScrollHost is called, so page events are
        // dropped until then.
        initScroller();
    }

    public ScrollerViewGroup(Context context, ScrollHost host) {
        super(context);
        scrollHost = host;
        initScroller();
    }

    /**
     * The new scroller starts with the current screen count; calling this again replaces the
     * scroller, and any scroll it was running is lost.
     */
    public void initScroller() {
        scroller = new GalleryScroller(getContext(), this);
        scroller.setPageCount(screenCount);
    }

    public void setScrollHost(ScrollHost host) {
        scrollHost = host;
    }

    public void setScreenCount(int count) {
        screenCount = count;
        scroller.setPageCount(count);
    }

    public void setGapColor(int color) {
        gapColor = color;
    }

    /** Drops the pages and stops any scroll; the group can be filled again. */
    public void recycle() {
        scroller.abortScroll();
        removeAllViews();
    }

    public void gotoScreen(int screen) {
        scroller.scrollToPage(screen, -1, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures this group; each page is then forced to exactly the group's measured
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // With width 480, child 0 spans 0–480 and child 2 spans 960–1440; each page fills the
            // group's full height.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scroller gets the new size on every change.
        scroller.setViewSize(w, h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // DOWN and MOVE are passed to the scroller here, so it sees a drag begin even while a
        // child is handling the gesture. The group takes the gesture only on a MOVE once the
        // scroller has left idle; after that, onTouchEvent gets the rest of it.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            scroller.handleTouch(ev, action);
        }
        return !scroller.isIdle() && action == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scroller.handleTouch(ev, ev.getActionMasked());
        // Returning true keeps the later events of the gesture coming to this group.
        return true;
    }

    @Override
    public void computeScroll() {
        scroller.computeScroll();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // end is the scroll position of the last page; 3 pages of 480 give 960, and with no
        // children it is negative.
        int end = (getChildCount() - 1) * getWidth();
        if (getScrollX() < 0 || getScrollX() > end) {
            // The clip follows the scroll, so drawColor fills only the visible window, which the
            // children then draw over.
            canvas.save();
            canvas.clipRect(getScrollX(), 0, getScrollX() + getWidth(), getHeight());
            canvas.drawColor(gapColor);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void notifyPageChanged(int currentPage, int oldPage) {
        if (scrollHost != null) {
            scrollHost.notifyPageChanged(currentPage, oldPage);
        }
    }

    @Override
    public void notifyPageSelected(int page) {
        if (scrollHost != null) {
            scrollHost.notifyPageSelected(page);
        }
    }

    @Override
    public GalleryScroller getScroller() {
        return scroller;
    }

    @Override
    public void setScroller(GalleryScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrollChanged(int scroll, int oldScroll) {
        if (scrollHost != null) {
            scrollHost.onScrollChanged(scroll, oldScroll);
        }
    }

    @Override
    public void onScrollBegin() {
        if (scrollHost != null) {
            scrollHost.onScrollBegin();
        }
    }

    @Override
    public void onScrollStopped() {
        if (scrollHost != null) {
            scrollHost.onScrollStopped();
        }
    }

    @Override
    public void onAnimationStart() {
        if (scrollHost != null) {
            scrollHost.onAnimationStart();
        }
    }
}
