/*
 * Applies the classify list reply from ClassifyRequestListener on the classify screen.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/** 0: shows the entries and hides the tips; 1: the tips offer a retry. */
final class ClassifyHandler extends Handler {
	final ClassifyActivity activity;

	ClassifyHandler(ClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			ClassifyActivity.showClassifyList(activity, (List) msg.obj);
			// The tips view is hidden only after the list is filled; on failure it stays visible
			// and shows the error with a retry.
			activity.tipsView.setVisibility(View.GONE);
		} else {
			activity.tipsView.showError(null, new ClassifyRetryClickListener(activity));
		}
	}
}
