/*
 * A ring buffer filled by addMovement: each call moves lastIndex on and overwrites that slot, so
 * the eleventh sample replaces the first. The velocity fields are only stored here.
 */
package com.evrotia.gamecenter.framework.ui.scroller;

import android.view.MotionEvent;

/**
 * The last ten touch samples, in a ring; Long.MIN_VALUE marks an empty slot. GalleryScroller
 * computes the velocities from them.
 */
final class VelocityTracker {
    final float[] pastX = new float[10];
    final float[] pastY = new float[10];
    final long[] pastTime = new long[10];
    int lastIndex;
    float xVelocity;
    float yVelocity;

    VelocityTracker() {
        java.util.Arrays.fill(pastTime, Long.MIN_VALUE);
    }

    void addMovement(MotionEvent event) {
        // lastIndex starts at 0, so the first sample lands in slot 1 and slot 0 is filled on the
        // tenth.
        lastIndex = (lastIndex + 1) % 10;
        pastX[lastIndex] = event.getX();
        pastY[lastIndex] = event.getY();
        pastTime[lastIndex] = event.getEventTime();
    }
}
