/*
 * Immutable snapshot taken at the press; its fields are final, so each new drag needs a new
 * DragState.
 */
package com.evrotia.gamecenter.views;

/**
 * Where a drag on a DampScrollView began: the header image's left edge and bottom at the press.
 */
final class DragState {
	final DampScrollView view;
	final int startLeft;
	final int startTop;

	DragState(DampScrollView view, int startLeft, int startTop) {
		this.view = view;
		this.startLeft = startLeft;
		this.startTop = startTop;
	}
}
