/*
 * Creates one shared instance lazily, under the class lock. Only the context passed on the first
 * call is kept; the contexts of later calls are ignored. The state fields are package-private and
 * have no accessors.
 */
package com.evrotia.gamecenter.views.guide;

import android.content.Context;
import android.view.View;

/**
 * The game guide overlay's state: the activity it is shown over, the overlay view while it is
 * shown, and the listener kept for it.
 */
public final class GuideManager {
	private static GuideManager instance;

	Context context;
	View guideView;
	boolean showing;
	GuideListener listener;

	private GuideManager(Context context) {
		this.context = context;
	}

	public static synchronized GuideManager getInstance(Context context) {
		if (instance == null) {
			instance = new GuideManager(context);
		}
		return instance;
	}
}
