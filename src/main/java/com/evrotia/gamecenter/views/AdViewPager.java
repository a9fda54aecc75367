/*
 * A ViewPager that takes every touch event for itself and decides, on each move, whether its
 * parent may take over the gesture. A tap, meaning the up event lands within 3 pixels of the down
 * point on both axes, is reported as a page click instead of being passed on as a swipe.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdViewPager extends ViewPager {

    private PointF downPoint = new PointF();
    private PointF currentPoint = new PointF();

    private OnPageClickListener onPageClickListener;

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        // Returning true for every event routes all touches, including those over child views, to
        // onTouchEvent here. Children receive none.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // The current point is updated on every event, so at ACTION_UP it holds the release
        // position.
        currentPoint.x = paramMotionEvent.getX();
        currentPoint.y = paramMotionEvent.getY();
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = paramMotionEvent.getX();
            downPoint.y = paramMotionEvent.getY();
            // On down, the parent is barred from intercepting until a move shows which way the
            // finger is going.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            int diffX = (int) (currentPoint.x - downPoint.x);
            int diffY = (int) (currentPoint.y - downPoint.y);
            int count = 0;
            if (getAdapter() != null) {
                // count is the last valid index, or 0 when no adapter is set.
                count = getAdapter().getCount() - 1;
            }
            if (Math.abs(diffX) > Math.abs(diffY)) {
                // A horizontal drag past either end gives the gesture back to the parent, for
                // example swiping right on item 0 or left on the last item.
                if (diffX > 0 && getCurrentItem() == 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (diffX < 0 && getCurrentItem() == count) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            } else {
                // A mostly vertical drag releases the gesture to the parent. Equal distances leave
                // the earlier request unchanged.
                if (Math.abs(diffY) > Math.abs(diffX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The tap window is inclusive at 3 pixels: a down at (100,50) and an up at (103,48)
            // counts. That up event returns true without reaching super.
            if (currentPoint.x >= downPoint.x - 3 && currentPoint.x <= downPoint.x + 3) {
                if (currentPoint.y >= downPoint.y - 3 && currentPoint.y <= downPoint.y + 3) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onPageClick();
                    }
                    return true;
                }
            }
        }
        // A cancelled gesture releases the parent's interception block.
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    /**
     * 轮播图点击监听器
     */
    public final void setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
    }

}
