/*
 * Differs from MyOrderPageCallback only in its codes, so the handler can tell the two tabs'
 * replies apart.
 */
package com.evrotia.gamecenter.activity;

/** The shares tab's page: result type 2, or 3 when it failed. */
final class MySharePageCallback extends CirclePageCallback {
	MySharePageCallback(GameCircleMainActivity activity, int interactType) {
		super(activity.handler, 2, 3, interactType);
	}
}
