/*
 * Shows a floating score-change badge over the whole screen in an overlay window. One instance is
 * kept in a static field. showScoreChange builds a new fade-in, slide and fade-out animation, adds
 * the badge window on first use, and styles it for a gain or a loss. It then starts the animation;
 * any exception is caught and printed.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.util.DensityUtils;

public final class ScorePopup {

    private Context context;
    WindowManager windowManager;

    private AnimationSet animationSet;

    ScoreBoxView scoreBox;

    private WindowManager.LayoutParams layoutParams;

    private static ScorePopup instance;

    private ScorePopup(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        // Full-screen overlay that takes neither focus nor touches, so taps reach the windows
        // beneath. A TYPE_PHONE window needs the system-alert-window permission, and without it
        // addView throws.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Lazy creation without locking; the first context passed is the one kept, and later arguments
     * are ignored.
     */
    public static ScorePopup getInstance(Context context) {
        if (instance == null) {
            instance = new ScorePopup(context);
        }
        return instance;
    }

    public final void showScoreChange(int score) {
        try {
            final AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(200);
            fadeIn.setStartOffset(0);

            float xStart, xEnd, yStart, yEnd;
            // x centres a box 80 dp wide, and y moves between 100 dp above the bottom and a box 80
            // dp tall centred vertically. Example: a 1080 x 1920 px screen at 2x density gives x
            // 540 - 80 = 460, yStart 1920 - 200 = 1720 and yEnd 960 - 80 = 880.
            xStart = xEnd = (DensityUtils.screenWidth / 2 - DensityUtils.dpToPx(80) / 2);
            yStart = (DensityUtils.screenHeight - DensityUtils.dpToPx(100));
            yEnd = (DensityUtils.screenHeight / 2 - DensityUtils.dpToPx(80) / 2);

            final TranslateAnimation translate;
            // A gain slides up from near the bottom to the centre; zero or a loss slides down from
            // the centre.
            if (score > 0) {
                translate = new TranslateAnimation(xStart, xEnd, yStart, yEnd);
            } else {
                translate = new TranslateAnimation(xStart, xEnd, yEnd, yStart);
            }
            // Fill-after holds the badge at its end point. The slide and the fade-out both start
            // after one second and last three seconds, while the fade-in takes the first 200 ms.
            translate.setFillAfter(true);
            translate.setDuration(3000);
            translate.setStartOffset(1000);

            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(3000);
            fadeOut.setStartOffset(1000);

            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(fadeIn);
            animationSet.addAnimation(translate);
            animationSet.addAnimation(fadeOut);

            this.animationSet = animationSet;
            this.animationSet.setAnimationListener(new ScoreAnimationListener(this));

            // The badge view is added to the window manager only once and reused for later scores.
            if (scoreBox == null) {
                scoreBox = new ScoreBoxView(context);
                windowManager.addView(scoreBox, layoutParams);
            }

            this.animationSet.cancel();

            // Gains get a plus sign and the increase background. Zero and negative scores use the
            // decrease background, and a negative number already carries its minus sign.
            if (score > 0) {
                scoreBox.setBackgroundResource(R.drawable.score_increase_bg);
                scoreBox.setScoreText(context.getResources().getString(R.string.add_score,
                        "+" + score));
            } else {
                scoreBox.setBackgroundResource(R.drawable.score_decrease_bg);
                scoreBox.setScoreText(context.getResources().getString(R.string.add_score,
                        "" + score));
            }
            scoreBox.startScoreAnimation(this.animationSet);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
