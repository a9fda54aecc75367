/*
 * Exchange result callback with type, model id and request id, plus FailureListener failures.
 */
package com.evrotia.gamecenter.views.privilege;

import com.evrotia.gamecenter.callbacks.FailureListener;

/**
 *
 *@Description 兑换结果回调
 */
public interface PrivilegeResultListener extends FailureListener {

	void onResult(int type, String modelId, int requestId);
}
