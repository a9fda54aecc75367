/*
 * pay answers through callBack before returning true; one static paid flag, shared by all payers,
 * sets status.
 */
package com.jb.alipay;

import android.app.Activity;

/**
 * Stand-in for the Alipay mobile payment wrapper (outside code, not served). The real one hands the order to the
 * Alipay app and reports its answer. This is a billing service, so the stand-in answers unpaid; only a test's own
 * call to answerPaid(true) makes it answer paid. The answer has the wrapper's form
 * resultStatus={..};memo={..};result={order&success="..."&sign="..."}, signed as ResultChecker checks.
 */
public class MobileSecurePayer
{
	public interface AliPayCallBack
	{
		void onPayFilish(String result);
	}

	private static boolean paid = false;

	/** For tests only: make later payments answer paid (true) or unpaid (false). */
	public static void answerPaid(boolean answer)
	{
		paid = answer;
	}

	public boolean pay(String orderInfo, AliPayCallBack callBack, Activity activity)
	{
		String result = orderInfo + "&success=\"" + paid + "\"";
		String status = paid ? "{9000}" : "{4000}";
		String memo = paid ? "{}" : "{订单支付失败}";
		callBack.onPayFilish("resultStatus=" + status + ";memo=" + memo + ";result={" + result + "&sign=\""
				+ ResultChecker.sign(result) + "\"}");
		return true;
	}
}
