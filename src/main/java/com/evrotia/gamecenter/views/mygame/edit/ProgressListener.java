package com.evrotia.gamecenter.views.mygame.edit;

public interface ProgressListener {
	/**
	 * the progress of scrolling change
	 * 
	 * @param progress
	 *            in the range from 0 to 100
	 */
	void onProgressChanged(float progress);

	/**
	 * position of items
	 * 
	 * @param position
	 *            where the current focused item
	 */
	void onPositionChanged(int position);
}
