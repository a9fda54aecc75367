/*
 * Click handler that opens the circle of its item's post, and does nothing while no post is bound.
 */
package com.evrotia.gamecenter.gamecircle;

import android.view.View;

final class CircleNameClickListener implements View.OnClickListener {
	final GameCircleContentItem item;

	CircleNameClickListener(GameCircleContentItem item) {
		this.item = item;
	}

	/** Opens the circle of the post shown. */
	@Override
	public void onClick(View v) {
		if (item.content != null) {
			GameCircleContentItem.openCircleDetail(item);
		}
	}
}
