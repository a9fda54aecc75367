/*
 * Click handler that asks to favour its item's post, and ignores clicks while no post is bound.
 */
package com.evrotia.gamecenter.gamecircle;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
	final GameCircleContentItem item;

	FavoriteClickListener(GameCircleContentItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.content != null) {
			GameCircleContentItem.favor(item);
		}
	}
}
