/*
 * Callback with a single onRetry signal, plus failure reporting from FailureListener.
 */
package com.evrotia.gamecenter.views.privilege;

import com.evrotia.gamecenter.callbacks.FailureListener;

/**
 * 
 * @Description: 玩币界面重试监听
 * 
 */
public interface PrivilegeRetryListener extends FailureListener {

	void onRetry();
}
