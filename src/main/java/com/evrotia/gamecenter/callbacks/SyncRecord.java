package com.evrotia.gamecenter.callbacks;

import java.util.Date;

/**
 * Holds a label and two dates for one tracker.
 */
public final class SyncRecord {
	final GameAppTracker manager;
	String label;
	Date createdAt;
	Date updatedAt;

	public SyncRecord(GameAppTracker appTracker) {
		manager = appTracker;
	}
}
