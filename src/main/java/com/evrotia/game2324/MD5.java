package com.evrotia.game2324;

import java.security.MessageDigest;

/** 签名用的 MD5（小写十六进制） */
public class MD5
{
	private static MD5 instance = new MD5();

	public static MD5 getInstance()
	{
		return instance;
	}

	public String encode(String source)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
			{
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
}
