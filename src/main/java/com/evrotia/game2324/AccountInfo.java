package com.evrotia.game2324;

/** 本机登录过的账号 */
public class AccountInfo
{
	public String mUserName;

	public String mUserPwd;

	public AccountInfo(String userName, String userPwd)
	{
		mUserName = userName;
		mUserPwd = userPwd;
	}
}
