/*
 * checkSign cuts between the first result={ and the last }, splits at &sign=", and re-signs the
 * part before; malformed input gives 0.
 */
package com.jb.alipay;

import java.security.MessageDigest;

/**
 * Stand-in for the Alipay wrapper's result check (outside code, not served): checks that the sign in a payment answer
 * fits the signed part. The stand-in's sign is a SHA-1 digest of that part (the real one is the payment service's
 * signature). checkSign answers RESULT_CHECK_SIGN_FAILED (1) when they differ, as its callers expect.
 */
public class ResultChecker
{
	public static final int RESULT_INVALID_PARAM = 0;

	public static final int RESULT_CHECK_SIGN_FAILED = 1;

	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private final String content;

	public ResultChecker(String content)
	{
		this.content = content;
	}

	public int checkSign()
	{
		int start = content.indexOf("result={");
		int end = content.lastIndexOf('}');
		if (start < 0 || end < start)
		{
			return RESULT_INVALID_PARAM;
		}
		String result = content.substring(start + "result={".length(), end);
		int signAt = result.indexOf("&sign=\"");
		if (signAt < 0 || !result.endsWith("\""))
		{
			return RESULT_INVALID_PARAM;
		}
		String sign = result.substring(signAt + "&sign=\"".length(), result.length() - 1);
		return sign(result.substring(0, signAt)).equals(sign) ? RESULT_CHECK_SIGN_SUCCEED
				: RESULT_CHECK_SIGN_FAILED;
	}

	static String sign(String signed)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(signed.getBytes("UTF-8")))
			{
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
