/*
 * Only fixes the constructor arguments; all page handling is in CirclePageCallback, with
 * interactType passed through.
 */
package com.evrotia.gamecenter.activity;

/** The orders tab's page: result type 0, or 1 when it failed. */
final class MyOrderPageCallback extends CirclePageCallback {
	MyOrderPageCallback(GameCircleMainActivity activity, int interactType) {
		super(activity.handler, 0, 1, interactType);
	}
}
