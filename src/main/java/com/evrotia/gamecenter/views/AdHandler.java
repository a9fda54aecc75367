/*
 * Drives the ad carousel's auto scroll from the message queue.
 */
package com.evrotia.gamecenter.views;

import android.os.Handler;
import android.os.Message;

/** Message 1001 moves the ad view to its next banner while auto scroll is on. */
final class AdHandler extends Handler {
    final AdView adView;

    AdHandler(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // With auto scroll off the message is dropped: the page stays and startAutoScroll is not
        // called again.
        if (msg.what == 1001 && adView.autoScroll) {
            adView.viewPager.setCurrentItem(adView.viewPager.getCurrentItem() + 1);
            adView.startAutoScroll();
        }
    }
}
