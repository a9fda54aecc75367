package com.evrotia.game2324;

/** 游戏币记录：mChangeValue 为正是充值，否则是消费 */
public class ConsumeRecord
{
	public String mUid;

	public String mAppName;

	public String mIconUrl;

	public String mOpDate;

	public int mChangeValue;

	public ConsumeRecord(String uid, String appName, String iconUrl, String opDate, int changeValue)
	{
		mUid = uid;
		mAppName = appName;
		mIconUrl = iconUrl;
		mOpDate = opDate;
		mChangeValue = changeValue;
	}
}
