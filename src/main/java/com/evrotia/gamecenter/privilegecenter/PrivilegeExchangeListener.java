package com.evrotia.gamecenter.privilegecenter;

import com.evrotia.gamecenter.callbacks.FailureListener;

import java.util.List;

/**
 * 
 * 类描述:获得特权兑换项回调
 */
public interface PrivilegeExchangeListener extends FailureListener {
	/**
	 * 显示兑换项
	 * 
	 * @param exchangeitems
	 *            List
	 */
	void showExchangeItems(List exchangeitems);
}
