/*
 * Click handler that passes each click straight to the item's openComments.
 */
package com.evrotia.gamecenter.gamecircle;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {
	final GameCircleContentItem item;

	CommentClickListener(GameCircleContentItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.openComments();
	}
}
