/*
 * Callback interface that delivers privilege types as a list, with the failure path inherited from
 * FailureListener.
 */
package com.evrotia.gamecenter.privilegecenter;

import com.evrotia.gamecenter.callbacks.FailureListener;

import java.util.List;

public interface PrivilegeTypesListener extends FailureListener {
	/**
	 * 显示特权类型
	 * 
	 * @param typeStrs
	 *            List
	 */
	void showTypes(List typeStrs);
}
