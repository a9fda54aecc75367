/*
 * Builds a full-screen guide overlay: a SpotlightView dims the screen around a circle, with two
 * hint images stacked on top. Releasing a touch inside the circle of the given radius around
 * (centerX, centerY) detaches the shared guideView held by GuideManager from the activity's
 * content view and clears that manager's showing flag. Every touch event is consumed, so views
 * beneath the overlay receive none.
 */
package com.evrotia.gamecenter.views.guide;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gau.go.game2324.R;

public class GameGuideView extends RelativeLayout {

	public GameGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// pulseAnimation is already non-null here because field initializers run right after
		// super() and before the rest of the constructor.
		pulseAnimation.setRepeatMode(Animation.REVERSE);
		pulseAnimation.setDuration(1000);
		pulseAnimation.setRepeatCount(Animation.INFINITE);

		fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
		fadeAnimation.setRepeatMode(Animation.REVERSE);
		fadeAnimation.setDuration(1000);
		fadeAnimation.setStartOffset(400);
		fadeAnimation.setRepeatCount(Animation.INFINITE);

		// The drawn hole is 0.715 of the tap radius (radius 100 gives a hole of 71), so the
		// tappable circle reaches past the visible one. The center and radius are copied now, so
		// later changes to these fields do not move the hole.
		holeView = new SpotlightView(getContext(), centerX, centerY, (int) (radius * 0.715));

		hintImageA = new ImageView(getContext());
		hintImageB = new ImageView(getContext());
		hintImageA.setImageResource(R.drawable.game_guide_a);
		hintImageB.setImageResource(R.drawable.game_guide_b);

		addView(holeView);
		addView(hintImageA);
		addView(hintImageB);

	}

	int				centerX, centerY;
	int				radius;
	SpotlightView	holeView;

	ImageView		hintImageA;
	ImageView		hintImageB;
	AlphaAnimation	pulseAnimation	= new AlphaAnimation(0.4f, 0.9f);
	AlphaAnimation	fadeAnimation;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float x = event.getX(), y = event.getY();
			// Squared distances avoid a square root, and the test is strict. With center (100,100)
			// and radius 50, a tap at (130,140) gives 900 + 1600 = 2500, which is not below 2500,
			// so it counts as outside.
			if ((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY) < radius * radius) {
				GuideManager manager = GuideManager.getInstance(getContext());
				if (manager.guideView != null) {
					// remove the guide overlay from the activity's content view
					ViewGroup content = (ViewGroup) ((Activity) manager.context)
							.findViewById(android.R.id.content);
					// Each child that is the guide view is removed by identity.
					for (int i = 0; i < content.getChildCount(); i++) {
						if (content.getChildAt(i) == manager.guideView) {
							content.removeView(manager.guideView);
						}
					}
					// Clearing these lets the manager know the overlay is gone.
					manager.guideView = null;
					manager.showing = false;
					GuideListener listener = manager.listener;
				}
			}
		}
		// Returning true for ACTION_DOWN as well is what makes the matching ACTION_UP reach this
		// view.
		return true;
	}
}
