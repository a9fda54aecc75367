/*
 * Callback that receives one loaded LayoutNode of detail data, with failure reporting from
 * FailureListener.
 */
package com.evrotia.gamecenter.views.privilege;

import com.evrotia.gamecenter.callbacks.FailureListener;
import com.evrotia.gamecenter.model.LayoutNode;

/**
 * 
 * @Description: 礼物详细数据
 * 
 */
public interface PrivilegeDetailListener extends FailureListener {

	void onDetailLoaded(LayoutNode data);
}
