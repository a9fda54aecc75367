/*
 * Pair of callbacks for something being shown and hidden.
 */
package com.evrotia.gamecenter.framework.controller;

public interface VisibilityListener {

	void onShow();
	
	void onHide();
	
}
