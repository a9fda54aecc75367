/*
 * Overrides nothing and only carries the editor activity for the zoom view to hold.
 */
package com.evrotia.gamecenter.activity;

import com.evrotia.gamecenter.views.ZoomImageListener;

/** The editor's enlarged picture's listener (the zoom view keeps it). */
final class CommitZoomListener implements ZoomImageListener {
	final CircleContentCommitActivity activity;

	CommitZoomListener(CircleContentCommitActivity activity) {
		this.activity = activity;
	}
}
