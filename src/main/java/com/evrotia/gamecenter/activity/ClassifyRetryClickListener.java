/*
 * Retry action that ClassifyHandler sets on the error tip. It only calls the activity's
 * loadClassify and holds no state of its own.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

/** The classify screen's retry tip loads the entries again. */
final class ClassifyRetryClickListener implements View.OnClickListener {
	final ClassifyActivity activity;

	ClassifyRetryClickListener(ClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadClassify();
	}
}
