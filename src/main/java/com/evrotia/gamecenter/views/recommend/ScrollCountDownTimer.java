/*
 * Scrolls the detail scroll view downward over about 100ms in 1ms ticks, then moves it a further
 * 100px when the timer finishes.
 */
package com.evrotia.gamecenter.views.recommend;

import android.os.CountDownTimer;

final class ScrollCountDownTimer extends CountDownTimer {
    final AppDetailedActivity activity;

    ScrollCountDownTimer(AppDetailedActivity activity) {
        super(100L, 1L);
        this.activity = activity;
    }

    public final void onFinish() {
        activity.scrollView.scrollTo(0, activity.scrollView.getScrollY() + 100);
    }

    public final void onTick(long millisUntilFinished) {
        // The offset is relative to the current position: with 90ms left, the view moves 10px
        // below wherever it is now.
        activity.scrollView.scrollTo(0, (int) (activity.scrollView.getScrollY() + 100 - millisUntilFinished));
    }
}
