/*
 * Base view for page indicators. It holds the shared page state (offset, item width, page count,
 * alpha, listener), and subclasses override setCurrentPage and setTotalPages. Its touch handling
 * records the horizontal drag direction for a gesture in touchState. When scrollable is false it
 * intercepts every touch event instead.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class Indicator extends ViewGroup
{

    /**
     * Drag-direction states stored in touchState; they are set in the static block below.
     */
    public static int STATE_IDLE;
    public static int STATE_LEFT;
    public static int STATE_RIGHT;
    /**
     * Minimum horizontal movement in pixels before a drag direction is recorded.
     */
    public static final int touchSlop = DisplayConfig.getDefaultPixels();
    protected int itemWidth;
    protected int pageCount;
    protected float touchScale;
    protected ProgressListener listener;
    public boolean scrollable;
    protected Point downPoint;
    /**
     * Scroll offset set by setOffset; DesktopIndicator compares against it to skip unchanged
     * offsets.
     */
    protected int offset;
    protected int alpha;
    protected int touchState;

    static 
    {
        STATE_IDLE = 0;
        STATE_LEFT = 1;
        STATE_RIGHT = 2;
    }

    public Indicator(Context context)
    {
        super(context);
        offset = 0;
        scrollable = true;
        // (-1, -1) marks that no touch-down point has been recorded yet.
        downPoint = new Point(-1, -1);
        alpha = 255;
        touchState = STATE_IDLE;
    }

    public Indicator(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        offset = 0;
        scrollable = true;
        downPoint = new Point(-1, -1);
        alpha = 255;
        touchState = STATE_IDLE;
    }

    public Indicator(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        offset = 0;
        scrollable = true;
        downPoint = new Point(-1, -1);
        alpha = 255;
        touchState = STATE_IDLE;
    }

    /**
     * Empty on purpose here; DesktopIndicator sizes and positions the indicator directly through
     * measure and layout.
     */
    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
    }

    public final void setListener(ProgressListener progresslistener)
    {
        listener = progresslistener;
    }

    public void setCurrentPage(int i)
    {
    }

    public void setTotalPages(int i)
    {
    }

    public void setOffset(int i)
    {
        offset = i;
    }

    // Records the horizontal drag direction once the finger has moved past the touch slop.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        // The ViewGroup default decides interception when scrolling is allowed; this method only
        // records direction.
        boolean flag = super.onInterceptTouchEvent(motionevent);
        if (!scrollable)
        {
            // A non-scrollable indicator takes every touch event, so its children get none.
            flag = true;
        } else
        {
            switch (motionevent.getAction())
            {
            // Action 0 is ACTION_DOWN: it stores the raw screen point and resets the state for the
            // new gesture.
            case 0:
                downPoint.x = (int)motionevent.getRawX();
                downPoint.y = (int)motionevent.getRawY();
                touchState = STATE_IDLE;
                break;

            // Action 2 is ACTION_MOVE. Once the direction has left IDLE it stays fixed until the
            // next down. With a slop of 10 and a down at x 100, a move to 112 gives RIGHT, 88
            // gives LEFT, and 95 stays IDLE.
            case 2:
                float f = motionevent.getRawX();
                if (touchState == STATE_IDLE)
                {
                    if ((float)touchSlop <= f - (float)downPoint.x)
                    {
                        touchState = STATE_RIGHT;
                    } else if ((float)touchSlop <= (float)downPoint.x - f)
                    {
                        touchState = STATE_LEFT;
                    }
                }
                break;

            default:
                break;
            }
        }
        return flag;
    }

}
