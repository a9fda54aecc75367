/*
 * Sends detail pages with result type 0 and failures with result type 1 to the detail screen's
 * handler.
 */
package com.evrotia.gamecenter.activity;

/** A page of one circle's posts for its detail screen. */
final class CircleDetailPageCallback extends CirclePageCallback {
	CircleDetailPageCallback(GameCircleDetailActivity activity, int interactType) {
		super(activity.handler, 0, 1, interactType);
	}
}
