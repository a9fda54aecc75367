package com.evrotia.gamecenter.callbacks;

import java.util.Date;

/**
 * A started game: its package, start time and the last time it was seen running.
 */
public final class SyncRecord {
	final GameAppTracker manager;
	String packageName;
	Date startTime;
	Date lastRunTime;

	public SyncRecord(GameAppTracker appTracker) {
		manager = appTracker;
	}
}
