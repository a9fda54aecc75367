/*
 * Click handler for the cancel choice of the delete dialog; it does nothing, and the item it holds
 * is never read.
 */
package com.evrotia.gamecenter.gamecircle;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
	final GameCircleContentItem item;

	DeleteCancelListener(GameCircleContentItem item) {
		this.item = item;
	}

	/** Keeps the post; the dialog closes itself. */
	@Override
	public void onClick(View v) {
	}
}
