/*
 * Runs on the given Looper; for message code 2 it asks the tracker to check pending plays, and it
 * ignores all other codes.
 */
package com.evrotia.gamecenter.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {

	final GameAppTracker tracker;

	MessageHandler(GameAppTracker tracker, Looper looper) {
		super(looper);
		this.tracker = tracker;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			tracker.checkPendingPlays();
			break;
		default:
			break;
		}
	}
}
