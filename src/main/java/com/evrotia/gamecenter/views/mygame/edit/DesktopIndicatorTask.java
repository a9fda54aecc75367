/*
 * A Runnable bound to one DesktopIndicator, which it holds for as long as the task object lives.
 */
package com.evrotia.gamecenter.views.mygame.edit;

final class DesktopIndicatorTask implements Runnable {
	final DesktopIndicator indicator;

	DesktopIndicatorTask(DesktopIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public final void run() {
	}
}
