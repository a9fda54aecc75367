/*
 * Draws a row of dot images, one per guide page, with the dot at a 1-based index shown as
 * selected.
 */
package com.evrotia.gamecenter.views.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;

public class UserGuideIndicatorView extends LinearLayout {

	private Context context;
	private int dotCount;
	private int selectedIndex;

	public UserGuideIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void resetDotCount() {
		// Fixed at four dots, matching the guide's page count.
		dotCount = 4;
	}

	/**
	 * Rebuilds every dot on each call. A position outside 1..dotCount leaves all dots unselected.
	 */
	public final void setSelectedIndex(int position) {
		selectedIndex = position;
		removeAllViews();
		for (int i = 0; i < dotCount; i++) {
			ImageView imgView = new ImageView(context);
			// Sizes and margins are raw pixels, not density-scaled.
			LayoutParams layoutParams = new LayoutParams(10, 10);
			layoutParams.setMargins(9, 0, 9, 0);
			imgView.setLayoutParams(layoutParams);
			if ((1 + i) == selectedIndex) {
				imgView.setBackgroundResource(R.drawable.user_guide_indicator_selected);
			} else {
				imgView.setBackgroundResource(R.drawable.user_guide_indicator_normal);
			}
			addView(imgView);
		}
		this.postInvalidate();
	}
}
