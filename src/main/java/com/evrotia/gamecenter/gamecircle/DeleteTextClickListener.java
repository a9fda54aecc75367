/*
 * Click handler for the delete text; it opens the same confirm dialog as the delete icon.
 */
package com.evrotia.gamecenter.gamecircle;

import android.view.View;

final class DeleteTextClickListener implements View.OnClickListener {
	final GameCircleContentItem item;

	DeleteTextClickListener(GameCircleContentItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		GameCircleContentItem.showDeleteDialog(item);
	}
}
