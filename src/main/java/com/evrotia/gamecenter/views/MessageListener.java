/*
 * Forwards an exchange's outcome to the comment dialog's resultHandler: message 10901 for any
 * result, ignoring its data and code, and 109011 on failure.
 */
package com.evrotia.gamecenter.views;

import com.evrotia.gamecenter.callbacks.ExchangeListener;

final class MessageListener implements ExchangeListener {
	final CommentDialog owner;

	MessageListener(CommentDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onResult(Object parseData, int result) {
		owner.resultHandler.sendEmptyMessage(10901);
	}

	@Override
	public final void onFailure() {
		owner.resultHandler.sendEmptyMessage(109011);
	}
}
