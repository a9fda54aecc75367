package com.evrotia.game2324;

/** 充值回调：下单成功时为订单号，失败时为空串 */
public interface RechargeCallBack
{
	void callback(String orderNum);
}
