/*
 * Client-side entry point for the account service. It holds the game, cp and channel identifiers,
 * derives a digest key from them once, and builds the common parameter map. Each account operation
 * is handed to its own Runnable on a new thread, together with this instance, so the Runnable can
 * read the fields and getBaseParams. Results go to the supplied LoginCallBack. gotoWebClient
 * instead opens GameActivity, passing the same identifiers as Intent extras.
 */
package com.evrotia.game2324;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class ClientMethodCore
{
	/**
	 * The ACTTYPE values are what gotoWebClient sends as the "act" extra.
	 */
	public static final String ACTTYPE_BINDTEL = "bindmobile";

	public static final String ACTTYPE_CHARGE = "charge";

	public static final String ACTTYPE_ALTPWD = "alterpwd";

	public static final String ACTTYPE_FINDPWD = "findpwd";

	/**
	 * Return codes are grouped in tens per operation: 1x register, 2x login, 3x check login, 4x
	 * account list, 5x balance, 6x consume log. A units digit of 0 means success; higher digits
	 * give failure reasons.
	 */
	public static final int RET_CODE_REGISTER_SUC = 10;

	public static final int RET_CODE_REGISTER_FAIL = 11;

	public static final int RET_CODE_REGISTER_USERINVALID = 12;

	public static final int RET_CODE_REGISTER_USEREXISTED = 13;

	public static final int RET_CODE_REGISTER_TELHASBINDED = 14;

	public static final int RET_CODE_LOGIN_SUC = 20;

	public static final int RET_CODE_LOGIN_FAIL = 21;

	public static final int RET_CODE_LOGIN_USERERROR = 22;

	public static final int RET_CODE_LOGIN_PWDERROR = 23;

	public static final int RET_CODE_CHECKLOGIN_SUC = 30;

	public static final int RET_CODE_CHECKLOGIN_FAIL = 31;

	public static final int RET_CODE_GETACCOUNTLIST_SUC = 40;

	public static final int RET_CODE_GETACCOUNTLIST_FAIL = 41;

	public static final int RET_CODE_GETBALANCE_SUC = 50;

	public static final int RET_CODE_GETBALANCE_FAIL = 51;

	public static final int RET_CODE_CONSUMELOG_SUC = 60;

	public static final int RET_CODE_CONSUMELOG_FAIL = 61;

	/**
	 * Not used directly in this class; it is kept for the Runnables that receive this instance.
	 */
	HttpHelper httpHelper;

	String mdKey;
	
	String gameId;
	
	String cpId;
	
	String channelId;
	
	String svrNum;
	
	String svrName;

	String imei;

	/**
	 * The numeric ids are stored as decimal strings because they only ever go into string maps and
	 * Intent extras.
	 */
	public ClientMethodCore(HttpHelper httpHelper, int gameId, int cpId, int channelId, String cpKey,
			String imei)
	{
		super();
		this.httpHelper = httpHelper;
		this.gameId = String.valueOf(gameId);
		this.cpId = String.valueOf(cpId);
		this.channelId = String.valueOf(channelId);
		this.imei = imei;
		// Concatenated with no separator, in the order cpId, gameId, cpKey. For example, cpId 5,
		// gameId 12 and key "k" give "512k" before hashing.
		String str = this.cpId + this.gameId + cpKey;
		mdKey = MD5.getInstance().encode(str);

		// The version number and name are fixed here and sent as sver_num and sver_name with every
		// request.
		svrNum = String.valueOf(3);
		svrName = "3.0";
	}

	// Common request parameters sent with every call
	Map getBaseParams()
	{
		// A new map is built on each call, so a caller can add its own entries without affecting
		// other requests.
		Map params = new HashMap();
		params.put("gameid", gameId);
		params.put("cpid", cpId);
		params.put("mdkey", mdKey);
		params.put("imei", imei);
		params.put("channelid", channelId);
		params.put("sver_num", svrNum);
		params.put("sver_name", svrName);
		return params;
	}

	/**
	 * Returns at once, and the result arrives later through the callback. Concurrent calls each
	 * get their own thread with no ordering between them.
	 */
	public void getUserAccountList(LoginCallBack callBack)
	{
		AccountListRunnable dl = new AccountListRunnable(this, callBack);
		new Thread(dl).start();
	}
	
	public void getgbCount(String uid, LoginCallBack callBack){
		GbCountRunnable dl = new GbCountRunnable(this, uid, callBack);
		new Thread(dl).start();
	}

	public void gotoWebClient(Context c, int requestCode, String actType, String mid,
			String token, String sid)
	{
		// The extras repeat the getBaseParams values, plus the server URL, the request code and
		// the action type.
		Intent intent = new Intent(c, GameActivity.class);
		intent.putExtra("SERVERURL", "http://sdkhost.example/User/code/AppInterface.php");
		intent.putExtra("extra_intentCode", requestCode);
		intent.putExtra("act", actType);
		intent.putExtra("gameid", gameId);
		intent.putExtra("cpid", cpId);
		intent.putExtra("mdkey", mdKey);
		intent.putExtra("imei", imei);
		intent.putExtra("channelid", channelId);
		// Session values are added only when they are non-null.
		if(mid != null)
			intent.putExtra("uid", mid);
		if(token != null)
			intent.putExtra("token", token);
		if(mid != null)
			intent.putExtra("sid", sid);
		intent.putExtra("sver_num", svrNum + "");
		intent.putExtra("sver_name", svrName);
		c.startActivity(intent);
	}

	public void login(String name, String pwd, LoginCallBack callBack)
	{
		LoginRunnable dl = new LoginRunnable(this, name, pwd, callBack);
		new Thread(dl).start();
	}

	public void register(String name, String pwd, String tel, LoginCallBack callBack)
	{
		RegisterRunnable dl = new RegisterRunnable(this, name, pwd, tel, callBack);
		new Thread(dl).start();
	}

	/**
	 * page and size are passed to the Runnable unchanged.
	 */
	public void requestConsumeRecord(String mid, int page, int size, LoginCallBack callBack)
	{
		ConsumeRecordRunnable dl = new ConsumeRecordRunnable(this, mid, page, size, callBack);
		new Thread(dl).start();
	}
	
}
