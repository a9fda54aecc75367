/*
 * Callback for a change of loading state, passing one boolean flag.
 */
package com.evrotia.gamecenter.framework.controller;

public interface LoadingListener {

	void onStateChanged(boolean isPullLoading);

}
