package com.evrotia.gamecenter.views.mygame.edit;

import android.content.Context;
import android.widget.ImageView;

/**
 * One dot of the screen indicator, standing for page index. Style 2 (light) shows the dot at
 * half strength when it is not the focused one; the numeric style labels it with its page number.
 */
final class DotView extends ImageView {
	int index;
	private int style = 1;

	DotView(Context context) {
		super(context);
	}

	void setStyle(int style) {
		this.style = style;
		setImageAlpha(style == 2 ? 128 : 255);
	}

	void applyNumericStyle() {
		setContentDescription(String.valueOf(index + 1));
	}
}
