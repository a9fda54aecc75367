/*
 * Base for guide pages laid out as a LinearLayout; each subclass shows one image resource and one
 * text through bindPage.
 */
package com.evrotia.gamecenter.views.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbstractUserGuidePage extends LinearLayout {
	protected long		startTime	= 0;

	public AbstractUserGuidePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractUserGuidePage(Context context) {
		super(context);
	}

	/**
	 * Fills the page with a drawable resource id and its caption text.
	 */
	public abstract void bindPage(int imageRelId, String text);
}
