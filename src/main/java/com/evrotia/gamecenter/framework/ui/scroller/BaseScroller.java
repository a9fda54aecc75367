/*
 * Holds the position and state machine shared by scroller subclasses; each subclass supplies touch
 * handling, drawing, invalidation, and how an animation fraction maps to a position. startScroll
 * records the start, distance and duration and enters state 1. Each computeScroll then passes the
 * elapsed fraction to computeAnimation and asks for another frame while the state stays 1. After
 * the duration, finished is set, and computeScrollOffset turns state 1 into 0 exactly once, which
 * is how a subclass learns the animation ended. beginTouch and scrollByDelta both keep
 * finalPosition equal to the current position.
 */
package com.evrotia.gamecenter.framework.ui.scroller;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Scroll state shared by the scrollers: the position, the drag, and a timed animation that
 * computeScroll advances. States: 0 idle, 1 animating, 2 dragging, 3 animation stopped by a press.
 */
public abstract class BaseScroller {
    protected static final Interpolator DEFAULT_INTERPOLATOR = new ViscousFluidInterpolator();
    protected static final Interpolator EDGE_INTERPOLATOR = new DecelerateInterpolator(1.5F);

    protected int orientation;
    protected int scrollState;
    protected int scrollPosition;
    protected int startPosition;
    protected int finalPosition;
    protected int distance;
    protected int touchSlop;
    /**
     * These pixel defaults apply only when the constructor gets a null context; otherwise
     * ViewConfiguration's scaled values replace them.
     */
    protected int touchSlopPointer = 16;
    protected int minVelocity = 50;
    protected int maxVelocity = 8000;
    protected boolean looping;

    private long startTime;
    /**
     * Starts at 1 rather than 0, so the fraction and velocity divisions never divide by zero
     * before the first startScroll.
     */
    private int duration = 1;
    private boolean finished = true;

    public BaseScroller(Context context) {
        if (context != null) {
            ViewConfiguration config = ViewConfiguration.get(context);
            touchSlopPointer = config.getScaledTouchSlop();
            minVelocity = config.getScaledMinimumFlingVelocity();
            maxVelocity = config.getScaledMaximumFlingVelocity();
        }
        touchSlop = touchSlopPointer;
    }

    public abstract boolean handleTouch(MotionEvent event, int action);

    public abstract boolean drawContent(android.graphics.Canvas canvas);

    protected abstract void invalidateView();

    protected abstract void computeAnimation(float percent);

    protected void setScrollOffset(int scrollPos) {
        scrollPosition = scrollPos;
    }

    /** Starts a drag from the current position, ending any animation. */
    protected final void beginTouch() {
        finished = true;
        scrollState = 2;
        finalPosition = scrollPosition;
    }

    public void scrollByDelta(int delta) {
        setScrollOffset(scrollPosition + delta);
        finalPosition = scrollPosition;
        invalidateView();
    }

    protected final void startScroll(int start, int delta, int duration) {
        startPosition = start;
        distance = delta;
        finalPosition = start + delta;
        // Clamped to at least 1 ms for the same reason; a 0 duration finishes on the first
        // computeScroll.
        this.duration = Math.max(1, duration);
        startTime = SystemClock.uptimeMillis();
        finished = false;
        scrollState = 1;
        invalidateView();
    }

    /** Advances a running animation to the current time. */
    public final void computeScroll() {
        if (scrollState != 1) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Past the duration the fraction is forced to exactly 1, so the animation ends on
        // finalPosition; e.g. with duration 300 and 450 ms elapsed, computeAnimation gets 1, not
        // 1.5.
        if (elapsed >= duration) {
            finished = true;
        }
        computeAnimation(finished ? 1F : elapsed / (float) duration);
        // Checked again because computeAnimation may leave state 1, e.g. through
        // computeScrollOffset; only an animation that is still running asks for another frame.
        if (scrollState == 1) {
            invalidateView();
        }
    }

    protected final boolean isFinished() {
        return finished;
    }

    /** True once, when a finished animation returns the scroller to idle. */
    protected final boolean computeScrollOffset() {
        if (finished && scrollState == 1) {
            scrollState = 0;
            return true;
        }
        return false;
    }

    public void abortScroll() {
        // Only finished is set here; the state stays 1 until computeScrollOffset or beginTouch
        // changes it.
        finished = true;
    }

    /** The animation's speed in pixels a second, 0 when none runs. */
    protected final int getVelocity() {
        // A distance of 600 px over 300 ms gives 2000 px/s; the 1000L keeps the product in long
        // arithmetic.
        return scrollState == 1 && !finished ? (int) (distance * 1000L / duration) : 0;
    }

    public final boolean isIdle() {
        return scrollState == 0;
    }

    public final void setLooping(boolean looping) {
        this.looping = looping;
    }
}
