/*
 * Hides ScorePopup's box when its animation ends, so the box does not reappear after the
 * animation.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides ScorePopup's box once its animation has run, so it does not spring back into view.
 */
final class ScoreAnimationListener implements Animation.AnimationListener {
    final ScorePopup popup;

    ScoreAnimationListener(ScorePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the box's layout space, unlike GONE.
        popup.scoreBox.box.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
