/*
 * Footer tap handler that checks isLoadMoreEnabled first, so a tap while load more is disabled
 * does nothing.
 */
package com.evrotia.gamecenter.views;

import android.view.View;

/** A tap on a CustomListView's footer loads the next page, as scrolling to it does. */
final class FooterClickListener implements View.OnClickListener {
	final CustomListView listView;

	FooterClickListener(CustomListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		if (listView.isLoadMoreEnabled()) {
			listView.startLoadMore();
		}
	}
}
