/*
 * A single no-argument callback; the listener reads any state it needs itself.
 */
package com.evrotia.gamecenter.views.mygame.edit;

/**
 * Told after the user checked or unchecked an item of the multi-check grid.
 */
public interface OnCheckStateChangedListener {
	void onCheckStateChanged();
}
