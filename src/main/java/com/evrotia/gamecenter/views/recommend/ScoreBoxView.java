/*
 * Wraps one centred white TextView in a FrameLayout so that background, text and animation calls
 * made on the box all reach the inner 80dp square rather than the frame. Callers set the text,
 * then start the animation, which also makes the inner view visible.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The floating box of ScorePopup: an 80dp square showing the score change, moved by the popup's animation.
 */
final class ScoreBoxView extends FrameLayout {
    final TextView box;

    ScoreBoxView(Context context) {
        super(context);
        box = new TextView(context);
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());
        addView(box, new LayoutParams(size, size));
    }

    /**
     * Overridden so a background resource colours only the inner square, not the whole frame
     * around it.
     */
    @Override
    public void setBackgroundResource(int resid) {
        box.setBackgroundResource(resid);
    }

    void setScoreText(String text) {
        box.setText(text);
    }

    void startScoreAnimation(AnimationSet animation) {
        box.setVisibility(VISIBLE);
        box.startAnimation(animation);
    }
}
