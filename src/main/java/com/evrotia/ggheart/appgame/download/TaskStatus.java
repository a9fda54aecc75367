/*
 * A mutable holder built from a state code and a start and an end position, all kept as public
 * fields.
 */
package com.evrotia.ggheart.appgame.download;

/** State of one segment of a running task: 1 running, 2 stopped, 3 waiting, 4 failed; its byte range. */
public final class TaskStatus {
	public int state;
	public int start;
	public int end;

	public TaskStatus(int state, int start, int end) {
		this.state = state;
		this.start = start;
		this.end = end;
	}
}
