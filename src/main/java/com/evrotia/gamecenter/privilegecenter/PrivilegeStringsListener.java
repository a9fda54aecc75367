package com.evrotia.gamecenter.privilegecenter;

import com.evrotia.gamecenter.callbacks.FailureListener;

/**
 * 
 * 类描述:获得特权字符串回调借口
 */
public interface PrivilegeStringsListener extends FailureListener {
	/**
	 * 显示特权字符串
	 * 
	 * @param strs
	 *            String[]
	 */
	void showScrollTexts(String[] strs);
}
