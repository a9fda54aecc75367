/*
 * One call per toggle, carrying the item's position and its new checked state.
 */
package com.evrotia.gamecenter.views.mygame.edit;

/**
 * Told when an item of the multi-check grid is checked or unchecked; position is the absolute index.
 */
public interface CheckChangeListener {
	void onCheckChanged(int position, boolean checked);
}
