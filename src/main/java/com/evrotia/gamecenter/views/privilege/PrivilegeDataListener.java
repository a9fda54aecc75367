/*
 * Callback that receives a loaded list, inheriting failure reporting from FailureListener.
 */
package com.evrotia.gamecenter.views.privilege;

import com.evrotia.gamecenter.callbacks.FailureListener;

import java.util.List;

/**
 * 
 * @Description: 获得玩币详细数据
 * 
 */
public interface PrivilegeDataListener extends FailureListener {

	void onListLoaded(List data);
}
