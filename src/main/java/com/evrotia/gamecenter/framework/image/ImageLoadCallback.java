/*
 * Receives a loaded bitmap together with the URL it was requested for, so the receiver can tell
 * which request finished.
 */
package com.evrotia.gamecenter.framework.image;

import android.graphics.Bitmap;

/** Told on the UI thread when a requested picture has arrived. */
public interface ImageLoadCallback {
    void onBitmapLoaded(Bitmap bitmap, String url);
}
