/*
 * Adapter from RefreshListener to the container's RefreshCallback.
 */
package com.evrotia.gamecenter.views;

/** Hands a CommonGameListContainerView's header refresh to its owner's callback. */
final class HeaderRefreshAdapter implements RefreshListener {
	final CommonGameListContainerView container;
	final RefreshCallback callback;

	HeaderRefreshAdapter(CommonGameListContainerView container, RefreshCallback callback) {
		this.container = container;
		this.callback = callback;
	}

	@Override
	public final void onRefresh() {
		if (callback != null) {
			callback.onRefresh();
		} else {
			// Without a callback the refresh is finished at once through finishRefresh instead of
			// being left open.
			container.finishRefresh();
		}
	}
}
