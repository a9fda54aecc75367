/*
 * Adapter from the framework's LoadMoreListener to the container's LoadMoreCallback.
 */
package com.evrotia.gamecenter.views;

import com.evrotia.gamecenter.framework.ui.LoadMoreListener;

/** Hands a CommonGameListContainerView's footer load-more to its owner's callback. */
final class FooterLoadMoreAdapter implements LoadMoreListener {
	final CommonGameListContainerView container;
	final LoadMoreCallback callback;

	FooterLoadMoreAdapter(CommonGameListContainerView container, LoadMoreCallback callback) {
		this.container = container;
		this.callback = callback;
	}

	@Override
	public final void onLoadMore() {
		if (callback != null) {
			callback.onLoadMore();
		} else {
			// With no callback to run, the container's finishLoadMore is called at once, so the
			// footer's load ends without waiting.
			container.finishLoadMore();
		}
	}
}
