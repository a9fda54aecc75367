package com.evrotia.game2324;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jb.alipay.MobileSecurePayer.AliPayCallBack;
import com.jb.alipay.ResultChecker;
import com.evrotia.sms.SmsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game2324Manager implements AliPayCallBack
{

  private final static String CLINET_INTERFACE = "http://gamecenter.example/User/code/AppInterface.php";

  /**
   * 获取游戏币余额
   */
  public static final int RET_CODE_GETBALANCE_SUC = 50;

  /**
   * 获取游戏币余额失败
   */
  public static final int RET_CODE_GETBALANCE_FAIL = 51;

  /**
   * 获取账号列表成功
   */
  public static final int RET_CODE_GETACCOUNTLIST_SUC = 40;

  /**
   * 获取账号列表失败
   */
  public static final int RET_CODE_GETACCOUNTLIST_FAIL = 41;

  /**
   * 验证登录成功
   */
  public static final int RET_CODE_CHECKLOGIN_SUC = 30;

  /**
   * 验证登录失败
   */
  public static final int RET_CODE_CHECKLOGIN_FAIL = 31;

  /**
   * 用户登录成功
   */
  public static final int RET_CODE_LOGIN_SUC = 20;

  /**
   * 用户登录失败
   */
  public static final int RET_CODE_LOGIN_FAIL = 21;

  /**
   * 用户登录-用户名错误
   */
  public static final int RET_CODE_LOGIN_USERERROR = 22;

  /**
   * 用户登录-密码错误
   */
  public static final int RET_CODE_LOGIN_PWDERROR = 23;

  /**
   * 用户注册成功
   */
  public static final int RET_CODE_REGISTER_SUC = 10;

  /**
   * 用户注册失败
   */
  public static final int RET_CODE_REGISTER_FAIL = 11;

  /**
   * 用户注册-用户名无效
   */
  public static final int RET_CODE_REGISTER_USERINVALID = 12;

  /**
   * 用户注册-用户名已经存在
   */
  public static final int RET_CODE_REGISTER_USEREXISTED = 13;

  /**
   * 用户注册-手机号码被绑定
   */
  public static final int RET_CODE_REGISTER_TELHASBINDED = 14;

  public static final int RET_CODE_CONSUMELOG_SUC = 60;
  public static final int RET_CODE_CONSUMELOG_FAIL = 61;

  /** 游戏币记录类型：充值 */
  public static final int GB_RECORD_CHARGE = 0;

  /** 游戏币记录类型：消费 */
  public static final int GB_RECORD_CONSUME = 1;

  /** SharedPreferences key存储玩家token */
  public static final String KEY_TOKEN = "TOKEN";

  /** SharedPreferences key存储sid */
  public static final String KEY_SID = "SID";

  /** SharedPreferences key存储用户名 */
  public static final String KEY_USERNAME = "USERNAME";

  /** SharedPreferences key存储密码 */
  public static final String KEY_USERPWD = "userpwd";

  /** SharedPreferences 名称 */
  public static final String SP_KEY = "game2324_SP";

  /** 初始化成功 */
  public final static int INIT_CODE_SUCCESS = 1;

  /** 初始化失败 */
  public final static int INIT_CODE_FAIL = -2;

  /** 参数非法 */
  public final static int INIT_CODE_ILLEGAL = -1;

  /** 登录成功 */
  public final static int LOGIN_CODE_SUCCESS = 1;

  /** 登录失败 */
  public final static int LOGIN_CODE_FAIL = -1;

  /** 注册成功 */
  public final static int REGISTER_CODE_SUCCESS = 2;

  /** 注册失败 */
  public final static int REGISTER_CODE_FAIL = 3;

  /** 充值方法：支付宝充值 */
  public final static int CHARGE_TYPE_ALIPAY = 1;

  /** 充值方法：未指定 */
  public final static int CHARGE_TYPE_NULL = 2;

  private final static String ACTTYPE_ALTPWD = "alterpwd";
  private final static String ACTTYPE_BALANCE = "balance";
  private final static String ACTTYPE_BINDTEL = "bindmobile";
  private final static String ACTTYPE_CHARGE = "charge";
  private final static String ACTTYPE_FINDPWD = "findpwd";
  private final static String ACTTYPE_GBRECORD = "userchargerecord";
  private final static String ACTTYPE_LOGIN = "login";
  private final static String ACTTYPE_LOGINLIST = "loginlist";
  private final static String ACTTYPE_REG = "register";
  private final static String ACTTYPE_USERCHECK = "usercheck";

  /** 返回键类型：关闭离开界面 */
  public final static int KEY_BACK_MODEL_CLOSE = 1;

  /** 返回键类型：返回 */
  public final static int KEY_BACK_MODEL_BACK = 2;

  /** 当前版本号 */
  public final static int sverNum = 2;

  /** 当前版本名称 */
  public final static String sverName = "2.0";

  /** 回调接口 */
  private RechargeCallBack recharegeCallBack = null;
  private InitCallBack initCallBack = null;
  LoginCallBack loginCallBack = null;

  private static byte[] lock = new byte[0];
  private static Game2324Manager instance = null;

  /** 游戏id */
  private int gameid = 0;

  /** cpid */
  private int cpid = 0;

  /** 渠道id */
  int channelid = 0;

  private int keyBackModel = KEY_BACK_MODEL_BACK;
  private SharedPreferences sp = null;

  /** 初始化结果 */
  private int initCode = INIT_CODE_FAIL;

  private Game2324Manager()
  {
  }

  public static Game2324Manager getInstance()
  {
    if (instance == null)
    {
      synchronized (lock)
      {
        if (instance == null)
        {
          instance = new Game2324Manager();
        }
      }
    }

    return instance;
  }

  public void ClearUserInfo()
  {
    setToken("");
    setSid("");
  }

  HttpHelper httpHelper = null;

  /**
   * 初始化
   * 
   * @param context
   *          上下文
   * @param gameid
   *          游戏id
   * @param cpid
   *          cpid
   * @param channelid
   *          渠道id
   * @param initCallBack
   *          回调函数
   */
  public void Init(Context context, int gameid, int cpid, int channelid,
    InitCallBack initCallBack)
  {
    context = context.getApplicationContext();

    sp = context.getSharedPreferences("game2324_SP", Context.MODE_PRIVATE);
    httpHelper = new HttpHelper(context);
    this.initCallBack = initCallBack;

    initCode = INIT_CODE_SUCCESS;
    this.gameid = gameid;
    this.cpid = cpid;
    this.channelid = channelid;
    if (this.initCallBack != null)
    {
      this.initCallBack.callback(initCode);
    }
  }

  public void Init(Context context, int gameid, int cpid, InitCallBack initCallBack)
  {
    Init(context, gameid, cpid, 0, initCallBack);
  }

  public void BBS(Context context)
  {
    int initResult = initCode;

    Intent intent = new Intent(context, GameActivity.class);
    intent.putExtra("extra_intentCode", 3);
    context.startActivity(intent);

  }

  /**
   * 登录账号
   * 
   * @param context
   *          上下文
   * @param loginCallBack
   *          回调函数
   */
  public void Login(Context context, LoginCallBack loginCallBack)
  {
    int initResult = initCode;

    this.loginCallBack = loginCallBack;

    Intent intent = new Intent(context, GameActivity.class);
    intent.putExtra("extra_intentCode", 1);
    context.startActivity(intent);
  }

  protected void onLogined(int code, String token, String sid)
  {
    if (token != null && token.length() > 0)
    {
      setToken(token);
      setSid(sid);
    }
    if (loginCallBack != null)
    {
      loginCallBack.callback(code, token, sid);
    }
  }

  public void Recharge(Context context, float priceInYuan, RechargeCallBack rechargeCallBack,
    String extraInfo)
  {
    Recharge(context, priceInYuan, CHARGE_TYPE_NULL, "", rechargeCallBack, extraInfo);
  }

  /**
   * 游戏充值
   * 
   * @param context
   *          上下文
   * @param priceInYuan
   *          价格
   * @param chargeType
   *          充值方式
   * @param privateKey
   *          秘钥
   * @param rechargeCallBack
   *          回调函数
   * @param extraInfo
   *          回调函数将返回的信息
   */
  public void Recharge(final Context context, final float priceInYuan, final int chargeType,
    final String privateKey, RechargeCallBack rechargeCallBack, final String extraInfo)
  {
    int initResult = initCode;

    // 保存回调
    this.recharegeCallBack = rechargeCallBack;

    if (chargeType == CHARGE_TYPE_ALIPAY && GameActivity.isMobile_spExist(context))
    {
      Runnable runnable = new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            String strOrder = getOrderid(privateKey, priceInYuan, extraInfo);

            if (localOrderID != null && localOrderID.length() > 0)
            {
              onRecharge(localOrderID);
              localOrderID = "";
            }

            if (strOrder == null || strOrder.length() <= 0)
            {
              onRecharge("");
            }
            else
            {
              GameActivity.aliPay(strOrder, Game2324Manager.this, (Activity) context);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      };
      Thread thread = new Thread(runnable);
      thread.start();

    }
    else
    {
      Intent intent = new Intent(context, GameActivity.class);
      intent.putExtra("extra_intentCode", 2);
      intent.putExtra("extra_cp_data", extraInfo);
      intent.putExtra("extra_price", priceInYuan);
      intent.putExtra("extra_chargetype", chargeType);
      context.startActivity(intent);
    }
  }

  private String printMap(Map map)
  {
    StringBuilder sbStr = new StringBuilder();
    for (Object key : map.keySet())
    {
      String strKey = key.toString();
      Object value = map.get(strKey);
      sbStr.append(strKey + " =" + value.toString() + "\n");
    }
    return sbStr.toString();
  }

  public boolean HasAlipay(Context context)
  {
    return GameActivity.isMobile_spExist(context);
  }

  public boolean InstallAlipay(Context context)
  {
    return GameActivity.installAlipay(context);
  }

  /**
   * 游戏充值 - 短信充值
   * 
   * @param context
   *          上下文
   * @param priceInYuan
   *          价格
   * @param privateKey
   *          秘钥
   * @param rechargeCallBack
   *          回调函数
   * @param extraInfo
   *          回调函数将返回的信息
   */
  public void ReChargeSms(final Context context, final float priceInYuan,
    final String privateKey, RechargeCallBack rechargeCallBack, final String extraInfo)
  {
    int initResult = initCode;

    // 保存回调
    this.recharegeCallBack = rechargeCallBack;

    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          String strSmsNum = "";
          String strSmsMsg = "";
          String strSmsReplyCode = "";
          String strPayOrderId = "";

          String mobile_operator = getPhoneOperator(context);
          if (mobile_operator == null || mobile_operator.length() <= 0)
          {
            onRecharge("");
            return;
          }

          String cpid = String.valueOf(getCpid());
          String gameid = String.valueOf(getGameid());
          String channelid = String.valueOf(getChannelid());
          String signSource = cpid + gameid + privateKey;
          String mdkey = MD5.getInstance().encode(signSource);
          String token = getToken();

          Map<String, String> smsParams = new HashMap<String, String>();
          smsParams.put("mdkey", mdkey);
          smsParams.put("cpid", cpid);
          smsParams.put("gameid", gameid);
          smsParams.put("channelid", channelid);
          smsParams.put("token", token);
          smsParams.put("price", String.valueOf(priceInYuan));
          smsParams.put("cporderid", extraInfo);
          smsParams.put("smsoperator", mobile_operator);
          smsParams.put("sver_num", sverNum + "");
          smsParams.put("sver_name", sverName);

          String smsStr = httpHelper.Post("http://gamecenter.example/Pay/getSmsContent", smsParams);
          JSONObject smsJson = null;
          try
          {
            smsJson = new JSONObject(smsStr);
            int sms_code = smsJson.getInt("code");
            if (0 != sms_code)
            {
              strSmsNum = smsJson.getString("smsnumber");
              strSmsMsg = smsJson.getString("smsmsg");
              strSmsReplyCode = smsJson.getString("replycode");
              strPayOrderId = smsJson.getString("payorderid");
            }
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }

          if (strSmsNum.length() > 0 && strSmsMsg.length() > 0)
          {
            onRecharge(strPayOrderId);
            sendMsg(context, strSmsNum, strSmsMsg, strSmsReplyCode);
          }
          else
          {
            onRecharge("");
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

      }
    };
    Thread thread = new Thread(runnable);
    thread.start();


  }

  protected String getPhoneOperator(Context context)
  {
    TelephonyManager telephonyManager = (TelephonyManager) context
      .getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
    {
      String operator = telephonyManager.getSimOperator();
      // 中国移动
      if (operator != null)
      {
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007"))
        {
          return "cmsms";
        }
        else if (operator.equals("46001")) // 中国联通
        {
          return "cusms";
        }
        else if (operator.equals("46003")) // 中国电信
        {
          return "ctsms";
        }
      }
    }
    return "";
  }

  protected void sendMsg(final Context context, String strTel, String msg, String strReplyCode)
  {
    if ((strTel == null || (strTel != null && strTel.length() == 0))
      || (msg == null || (msg != null && msg.length() == 0)))
    {
      onRecharge("");
      return;
    }
    if (!SmsHelper.checkPermission(context, "android.permission.SEND_SMS"))
    {
      String strHint = "无发送短信权限，请手动发送" + msg + "至" + strTel + "以进行充值。";
      onRecharge("");
      return;
    }
    else
    {
      try
      {
        // 注册短信发送状态广播
        PendingIntent pi = null;

        // 短信接收做中转
        if (strReplyCode != null && strReplyCode.length() > 0)
        {
          Intent serviceIntent = new Intent(context, Game2324Service.class);
          serviceIntent.putExtra("replycode", strReplyCode);
          serviceIntent.putExtra("smsnumber", strTel);
          context.startService(serviceIntent);
        }
        pi = PendingIntent.getBroadcast(context, 0, new Intent("GAME2324_SMS_DELIVERED"), 0);

        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(strTel, null, msg, null, pi);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }

  protected String getOrderid(String mdkey, float rmb, String cporderId)
  {
    String strOrder = "";
    String cpid = String.valueOf(getCpid());
    String gameid = String.valueOf(getGameid());
    String channelid = String.valueOf(getChannelid());
    String signSource = cpid + gameid + mdkey;
    String token = getToken();

    String mdkeyRet = MD5.getInstance().encode(signSource);
    Map<String, String> knParams = new HashMap<String, String>();
    knParams.put("mdkey", mdkeyRet);
    knParams.put("cpid", cpid);
    knParams.put("gameid", gameid);
    knParams.put("channelid", channelid);
    knParams.put("token", token);
    knParams.put("price", String.valueOf(rmb));
    knParams.put("cporderid", cporderId);
    knParams.put("sver_num", sverNum + "");
    knParams.put("sver_name", sverName);

    String url = "http://gamecenter.example/Pay/getalipayorderid";
    String strRet = httpHelper.Post(url, knParams);

    JSONObject orderJson = null;
    try
    {
      orderJson = new JSONObject(strRet);
      int sms_code = orderJson.getInt("code");
      if (0 != sms_code)
      {
        strOrder = orderJson.getString("access");
        localOrderID = orderJson.getString("payorderid");
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return strOrder;
  }

  protected String localOrderID = "";

  protected void onRecharge(String orderNum)
  {
    if (recharegeCallBack != null)
    {
      recharegeCallBack.callback(orderNum);
    }
  }

  final void setToken(String token)
  {
    if (sp != null)
    {
      sp.edit().putString(KEY_TOKEN, token).commit();
    }
  }

  public String getToken()
  {
    return sp != null ? sp.getString(KEY_TOKEN, "") : null;
  }

  public String getSid()
  {
    return sp != null ? sp.getString(KEY_SID, "") : null;
  }

  final void setSid(String sid)
  {
    if (sp != null)
    {
      sp.edit().putString(KEY_SID, sid).commit();
    }
  }

  final String getUserName()
  {
    return sp != null ? sp.getString(KEY_USERNAME, "") : null;
  }

  final void setUserName(String username)
  {
    if (sp != null)
    {
      sp.edit().putString(KEY_USERNAME, username).commit();
    }
  }

  final String getUserpwd()
  {
    return sp != null ? sp.getString(KEY_USERPWD, "") : null;
  }

  final void setUserpwd(String userpwd)
  {
    if (sp != null)
    {
      sp.edit().putString(KEY_USERPWD, userpwd).commit();
    }
  }

  public int getInitCode()
  {
    return initCode;
  }

  public int getGameid()
  {
    return gameid;
  }

  public int getCpid()
  {
    return cpid;
  }

  public int getChannelid()
  {
    return channelid;
  }

  public void login(final String gameid, final String cpid, final String mdkey,
    final String userName, final String pasWord, final String imei, LoginCallBack callBack)
  {
    this.loginCallBack = callBack;

    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        int returnCode = RET_CODE_LOGIN_FAIL;
        String token = null;
        String sid = null;
        String uid = null;
        String username = null;
        String userpwd = null;

        String signSource = cpid + gameid + mdkey;
        String md5 = MD5.getInstance().encode(signSource);
        Map<String, String> knParams = new HashMap<String, String>();
        knParams.put("gameid", gameid);
        knParams.put("cpid", cpid);
        knParams.put("mdkey", md5);
        knParams.put("username", userName);
        knParams.put("userpwd", pasWord);
        knParams.put("imei", imei);
        knParams.put("channelid", Integer.toString(channelid));
        knParams.put("sver_num", sverNum + "");
        knParams.put("sver_name", sverName);
        knParams.put("act", ACTTYPE_LOGIN);

        String strRet = httpHelper.Post(CLINET_INTERFACE, knParams);

        try
        {
          JSONObject json = new JSONObject(strRet);
          int code = json.getInt("code");
          if (-1 == code)
          {
            returnCode = RET_CODE_LOGIN_FAIL;
          }
          else if (0 == code)
          {
            returnCode = RET_CODE_LOGIN_USERERROR;
          }
          else if (1 == code)
          {
            returnCode = RET_CODE_LOGIN_SUC;
            username = json.getString("username");
            token = json.getString("token");
            sid = json.getString("sid");
            uid = json.getString("uid");
            userpwd = pasWord;
          }
          else if (2 == code)
          {
            returnCode = RET_CODE_LOGIN_PWDERROR;
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        finally
        {
          if (loginCallBack != null)
          {
            loginCallBack.loginCallback(returnCode, token, sid, uid, username, userpwd);
          }
        }
      }
    };

    Thread thread = new Thread(runnable);
    thread.start();
  }

  public void register(final String gameid, final String cpid, final String mdkey,
    final String username, final String userpwd, final String tel, final String imei,
    LoginCallBack callBack)
  {
    this.loginCallBack = callBack;

    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        int returnCode = RET_CODE_REGISTER_FAIL;

        try
        {
          String signSource = cpid + gameid + mdkey;
          String md5 = MD5.getInstance().encode(signSource);
          Map<String, String> knParams = new HashMap<String, String>();
          knParams.put("gameid", gameid);
          knParams.put("cpid", cpid);
          knParams.put("mdkey", md5);
          knParams.put("username", username);
          knParams.put("userpwd", userpwd);
          if (tel != null && tel.length() != 0)
          {
            knParams.put("tel", tel);
          }
          knParams.put("imei", imei);
          knParams.put("channelid", Integer.toString(channelid));
          knParams.put("sver_num", sverNum + "");
          knParams.put("sver_name", sverName);
          knParams.put("act", ACTTYPE_REG);

          String strRet = httpHelper.Post(CLINET_INTERFACE, knParams);

          try
          {
            JSONObject json = new JSONObject(strRet);
            int code = json.getInt("code");
            if (-1 == code)
            {
              returnCode = RET_CODE_REGISTER_FAIL;
            }
            else if (0 == code)
            {
              returnCode = RET_CODE_REGISTER_USERINVALID;
            }
            else if (1 == code)
            {
              returnCode = RET_CODE_REGISTER_SUC;
              String token = json.getString("token");
              String sid = json.getString("sid");
              String uid = json.getString("uid");
              String tel_return = json.getString("tel");
              String username_return = json.getString("username");
              if (loginCallBack != null)
              {
                loginCallBack.loginCallback(returnCode, token, sid, uid, username_return, userpwd);
              }
              return;
            }
            else if (2 == code)
            {
              returnCode = RET_CODE_REGISTER_USEREXISTED;
            }
            else if (3 == code)
            {
              returnCode = RET_CODE_REGISTER_TELHASBINDED;
            }
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        // 未成功时只回传结果码
        if (loginCallBack != null)
        {
          loginCallBack.loginCallback(returnCode, null, null, null, null, null);
        }
      }
    };

    Thread thread = new Thread(runnable);
    thread.start();
  }

  public void getUserAccountList(final String gameid, final String cpid, final String mdkey,
    final String imei, LoginCallBack callBack)
  {
    this.loginCallBack = callBack;

    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          String signSource = cpid + gameid + mdkey;
          String md5 = MD5.getInstance().encode(signSource);
          Map<String, String> knParams = new HashMap<String, String>();
          knParams.put("gameid", gameid);
          knParams.put("cpid", cpid);
          knParams.put("mdkey", md5);
          knParams.put("imei", imei);
          knParams.put("channelid", Integer.toString(channelid));
          knParams.put("sver_num", sverNum + "");
          knParams.put("sver_name", sverName);
          knParams.put("act", ACTTYPE_LOGINLIST);
          String strRet = httpHelper.Post(CLINET_INTERFACE, knParams);

          try
          {
            JSONObject json = new JSONObject(strRet);
            int code = json.getInt("code");
            if (0 != code)
            {
              JSONObject loginList = json.getJSONObject("loginlist");
              JSONArray dataArray = loginList.getJSONArray("data");
              List<AccountInfo> accountList = new ArrayList<AccountInfo>();
              for (int i = 0; i < dataArray.length(); i++)
              {
                JSONObject json_data = dataArray.getJSONObject(i);
                String username = json_data.getString("username");
                String pwd = json_data.getString("pwd");

                accountList.add(new AccountInfo(username, pwd));
              }
              if (loginCallBack != null)
              {
                loginCallBack.accountlistCallback(RET_CODE_GETACCOUNTLIST_SUC, accountList);
              }
              return;
            }
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        if (loginCallBack != null)
        {
          loginCallBack.accountlistCallback(RET_CODE_GETACCOUNTLIST_FAIL, null);
        }
      }
    };
    Thread thread = new Thread(runnable);
    thread.start();
  }

  public void getgbCount(final String gameid, final String cpid, final String mdkey,
    final String uid, final String imei, LoginCallBack callBack)
  {
    this.loginCallBack = callBack;

    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        try
        {

          String signSource = cpid + gameid + mdkey;
          String md5 = MD5.getInstance().encode(signSource);
          Map<String, String> knParams = new HashMap<String, String>();
          knParams.put("gameid", gameid);
          knParams.put("cpid", cpid);
          knParams.put("mdkey", md5);
          knParams.put("uid", uid);
          knParams.put("imei", imei);
          knParams.put("channelid", Integer.toString(channelid));
          knParams.put("sver_num", sverNum + "");
          knParams.put("sver_name", sverName);
          knParams.put("act", ACTTYPE_BALANCE);
          String strRet = httpHelper.Post(CLINET_INTERFACE, knParams);

          try
          {
            Log.i("lil", strRet);
            JSONObject json = new JSONObject(strRet);
            int code = json.getInt("code");
            if (0 != code)
            {
              String username = json.getString("username");
              String resopnseUid = json.getString("uid");
              String balance = json.getString("balance");

              if (loginCallBack != null)
              {
                loginCallBack.gbCountCallback(RET_CODE_GETBALANCE_SUC, Integer.parseInt(balance));
              }
              return;
            }
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        if (loginCallBack != null)
        {
          loginCallBack.gbCountCallback(RET_CODE_GETBALANCE_FAIL, 0);
        }
      }
    };
    Thread thread = new Thread(runnable);
    thread.start();
  }

  public void requestConsumeRecord(final String gameid, final String cpid, final String mdkey,
    final String uid, final String imei, final int type, final int pageIndex,
    LoginCallBack callBack)
  {
    this.loginCallBack = callBack;

    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          String signSource = cpid + gameid + mdkey;
          String md5 = MD5.getInstance().encode(signSource);
          Map<String, String> knParams = new HashMap<String, String>();
          knParams.put("gameid", gameid);
          knParams.put("cpid", cpid);
          knParams.put("mdkey", md5);
          knParams.put("uid", uid);
          knParams.put("imei", imei);
          knParams.put("channelid", Integer.toString(channelid));
          knParams.put("type", Integer.toString(type));
          knParams.put("pageIndex", Integer.toString(pageIndex));
          knParams.put("sver_num", sverNum + "");
          knParams.put("sver_name", sverName);
          knParams.put("act", ACTTYPE_GBRECORD);
          String strRet = httpHelper.Post(CLINET_INTERFACE, knParams);

          try
          {
            Log.i("lil", strRet);
            JSONObject json = new JSONObject(strRet);
            int code = json.getInt("code");
            if (0 != code)
            {
              int responsePageNow = json.getInt("pagenow");
              int responsePageCount = json.getInt("pagecount");

              JSONArray dataArray = json.getJSONArray("data");
              List<ConsumeRecord> recordList = new ArrayList<ConsumeRecord>();
              for (int i = 0; i < dataArray.length(); i++)
              {
                JSONObject json_data = dataArray.getJSONObject(i);
                String resopnseUid = json_data.getString("uid");
                int income = json_data.getInt("income");
                String gamename = json_data.getString("gamename");
                String icon = json_data.getString("icon");
                String paytime = json_data.getString("paytime");
                recordList.add(new ConsumeRecord(resopnseUid, gamename, icon, paytime, income));
              }
              if (loginCallBack != null)
              {
                loginCallBack.consumeRecordCallback(RET_CODE_CONSUMELOG_SUC, type, responsePageNow,
                  responsePageCount, recordList);
              }
              return;
            }
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        if (loginCallBack != null)
        {
          loginCallBack.consumeRecordCallback(RET_CODE_CONSUMELOG_FAIL, type, 0, 0, null);
        }
      }
    };
    Thread thread = new Thread(runnable);
    thread.start();
  }

  public void modifyPwd(Context context, String gameid, String cpid, String mdkey, String imei,
    String uid)
  {
    gotoWebClient(context, 10, ACTTYPE_ALTPWD, gameid, cpid, mdkey,
      imei, uid, null, null);
  }

  public void findPwd(Context context, String gameid, String cpid, String mdkey, String imei)
  {
    gotoWebClient(context, 11, ACTTYPE_FINDPWD, gameid, cpid, mdkey,
      imei, null, null, null);
  }

  public void bindTel(Context context, String gameid, String cpid, String mdkey, String imei,
    String uid)
  {
    gotoWebClient(context, 12, ACTTYPE_BINDTEL, gameid, cpid, mdkey,
      imei, uid, null, null);
  }

  public void charge(Context context, String gameid, String cpid, String mdkey, String imei,
    String uid, String token, String sid)
  {
    gotoWebClient(context, 13, ACTTYPE_CHARGE, gameid, cpid, mdkey,
      imei, uid, token, sid);
  }

  private void gotoWebClient(Context context, int intentCode, String act, String gameid,
    String cpid, String mdkey, String imei, String uid, String token, String sid)
  {
    Intent intent = new Intent(context, GameActivity.class);
    intent.putExtra("SERVERURL", CLINET_INTERFACE);
    intent.putExtra("extra_intentCode", intentCode);

    intent.putExtra("act", act);

    intent.putExtra("gameid", gameid);
    intent.putExtra("cpid", cpid);
    String signSource = cpid + gameid + mdkey;
    String md5 = MD5.getInstance().encode(signSource);
    intent.putExtra("mdkey", md5);
    intent.putExtra("imei", imei);
    intent.putExtra("channelid", Integer.toString(channelid));
    if (uid != null)
    {
      intent.putExtra("uid", uid);
    }
    if (token != null)
    {
      intent.putExtra("token", token);
    }
    if (uid != null)
    {
      intent.putExtra("sid", sid);
    }
    intent.putExtra("sver_num", sverNum + "");
    intent.putExtra("sver_name", sverName);
    context.startActivity(intent);
  }

  public void QuickLogin(final String apiKey, LoginCallBack callBack)
  {
    this.loginCallBack = callBack;

    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          String cpid_str = "" + getCpid();
          String gameid_str = "" + getGameid();
          String channelid_str = "" + getChannelid();
          String signSource = cpid_str + gameid_str + apiKey;
          String mdkey = MD5.getInstance().encode(signSource);

          Map<String, String> fastParams = new HashMap<String, String>();
          fastParams.put("mdkey", mdkey);
          fastParams.put("cpid", cpid_str);
          fastParams.put("channelid", channelid_str);
          fastParams.put("gameid", gameid_str);
          fastParams.put("sver_num", sverNum + "");
          fastParams.put("sver_name", sverName);

          String username = getUserName();
          String userpwd = getUserpwd();
          String strRet = "";
          // 已有本地账号则登录，否则快速注册
          if (username.length() > 0)
          {
            fastParams.put("act", "login");
            fastParams.put("username", username);
            fastParams.put("userpwd", userpwd);

            strRet = httpHelper.Post("http://gamecenter.example/User/fastregister.php", fastParams);
          }
          else
          {
            fastParams.put("act", "register");

            strRet = httpHelper.Post("http://gamecenter.example/User/fastregister.php", fastParams);
          }

          try
          {
            JSONObject json = new JSONObject(strRet);
            int code = json.getInt("code");
            if (0 != code)
            {
              String sid = json.getString("sid");
              String token = json.getString("token");
              if (username == null || username.length() == 0)
              {
                username = json.getString("username");
                userpwd = json.getString("userpwd");

                setUserName(username);
                setUserpwd(userpwd);
              }

              setToken(token);
              setSid(sid);

              if (loginCallBack != null)
              {
                loginCallBack.callback(Game2324Manager.LOGIN_CODE_SUCCESS, token, sid);
              }

              return;
            }
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          if (loginCallBack != null)
          {
            loginCallBack.callback(Game2324Manager.LOGIN_CODE_FAIL, "", "");
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    };

    Thread thread = new Thread(runnable);
    thread.start();
  }

  @Override
  public void onPayFilish(String msg)
  {
    try
    {
      String strResultCode = "";
      int iTemp = msg.indexOf("resultStatus=");
      strResultCode =
        msg.substring(iTemp + "resultStatus=".length(), msg.indexOf(";memo="));

      String strMemo = "";
      iTemp = msg.indexOf("memo=");
      strMemo = msg.substring(iTemp + "memo=".length(), msg.indexOf(";result="));

      ResultChecker resultChecker = new ResultChecker(msg);
      int retVal = resultChecker.checkSign();
      if (retVal != 1)
      {
        strResultCode.equals("{9000}");
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public int getKeyBackModel()
  {
    return keyBackModel;
  }

  public void setKeyBackModel(int keyBackModel)
  {
    this.keyBackModel = keyBackModel;
  }
}
