/*
 * Receives a controller's outcome for an action id: null or an exception from BaseController, a
 * LayoutNode or null from LoadCallback.
 */
package com.evrotia.gamecenter.framework.controller;

public interface ResultListener {

	void onResult(int actionId, Object result);
	
}
