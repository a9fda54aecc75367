/*
 * Holds one app-wide fade-in animation. It is created lazily by the synchronized getInstance and
 * set once in the constructor to run from fully transparent to opaque in 300 ms.
 */
package com.evrotia.gamecenter.component;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Shared view animations: the loading bar fades in as it appears. */
public final class AnimationManager {
    private static AnimationManager instance;

    /**
     * Every view that starts this animation shares this one object and its duration.
     */
    public final Animation progressAnimation = new AlphaAnimation(0.0f, 1.0f);

    private AnimationManager() {
        progressAnimation.setDuration(300L);
    }

    public static synchronized AnimationManager getInstance() {
        if (instance == null) {
            instance = new AnimationManager();
        }
        return instance;
    }
}
