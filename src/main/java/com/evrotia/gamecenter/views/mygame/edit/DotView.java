/*
 * index must be set before applyNumericStyle runs, since that method reads it: index 0 gives the
 * description 1.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.content.Context;
import android.widget.ImageView;

/**
 * One dot of the screen indicator, standing for page index. Style 2 (light) shows the drawable at
 * its own size, style 1 scales it to the cell; the numeric style labels the dot with its page
 * number.
 */
final class DotView extends ImageView {
	int index;

	DotView(Context context) {
		super(context);
	}

	void setStyle(int style) {
		// Any style other than 2 gets FIT_CENTER.
		setScaleType(style == 2 ? ScaleType.CENTER : ScaleType.FIT_CENTER);
	}

	void applyNumericStyle() {
		setContentDescription(String.valueOf(index + 1));
	}
}
