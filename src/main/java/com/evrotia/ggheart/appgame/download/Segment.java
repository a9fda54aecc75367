/*
 * A plain holder of a start position, an end position and a tag, all public and mutable.
 */
package com.evrotia.ggheart.appgame.download;

/** One byte range of a task downloaded in parts, kept by tag. */
public final class Segment {
	public int startPos;
	public int endPos;
	public String tag;
}
