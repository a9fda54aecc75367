/*
 * Each timer tick sends a message with what = 2 to the tracker's handler; a SecurityException is
 * printed and does not stop the timer thread.
 */
package com.evrotia.gamecenter.callbacks;

import android.os.Message;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {
	final GameAppTracker manager;

	public RefreshTimerTask(GameAppTracker appTracker) {
		manager = appTracker;
	}

	@Override
	public final void run() {
		try {
			Message message = new Message();
			message.what = 2;

			manager.handler.sendMessage(message);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
