/*
 * Click handler for the delete icon; it only opens the item's confirm dialog, the same one the
 * delete text opens.
 */
package com.evrotia.gamecenter.gamecircle;

import android.view.View;

final class DeleteIconClickListener implements View.OnClickListener {
	final GameCircleContentItem item;

	DeleteIconClickListener(GameCircleContentItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		GameCircleContentItem.showDeleteDialog(item);
	}
}
