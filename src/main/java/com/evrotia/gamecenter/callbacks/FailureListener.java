package com.evrotia.gamecenter.callbacks;

/**
 * Default failure callback.
 */
public interface FailureListener {

	void onFailure();
}
