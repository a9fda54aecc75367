package com.evrotia.gamecenter;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Base of the game centre's secondary screens: a swipe to the right that starts at the left edge
 * closes the screen (swipe back), unless a screen turns it off with setSwipeBackEnabled(false).
 */
public class BaseActivity extends Activity {
    private boolean swipeBackEnabled = true;
    private float downX = -1;
    private float downY;

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float density = getResources().getDisplayMetrics().density;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = swipeBackEnabled && event.getX() < 20 * density ? event.getX() : -1;
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && downX >= 0) {
            float dx = event.getX() - downX;
            downX = -1;
            if (swipeBackEnabled && dx > 100 * density && Math.abs(event.getY() - downY) < dx / 2) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
