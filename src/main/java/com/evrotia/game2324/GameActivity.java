/*
 * Hosts the game portal's login, recharge, forum and account pages in a WebView and reports the
 * results back to Game2324Manager. onCreate reads the intent code, resolves Domain through
 * HttpHelper.toServer, builds the layout and WebView, then loads a URL chosen by that code. The
 * WebViewClient checks every page start for signals in the decoded URL and forwards them to the
 * manager: a login-success page carrying a token, a pay command carrying an order id, or a close
 * command on the main page. token and orderid start empty, and onDestroy treats that emptiness as
 * an abandoned login or recharge. Helpers also send payment SMS with a delivery broadcast, start
 * Alipay, and copy a bundled Alipay APK to external storage for installation.
 */
package com.evrotia.game2324;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jb.alipay.MobileSecurePayer;
import com.jb.alipay.MobileSecurePayer.AliPayCallBack;
import com.jb.alipay.ResultChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.List;

public class GameActivity extends Activity implements OnClickListener, AliPayCallBack {
	
	/**
	 * Intent extras read in onCreate: which page to open, CP order data appended as cporderid, the
	 * charge type (1 adds paytype=alipay) and the price.
	 */
	static final String EXTRA_INTENTCODE = "extra_intentCode";
	static final	String EXTRA_CP_DATA="extra_cp_data";
	static final	String EXTRA_CHARGETYPE="extra_chargetype";
	static final String EXTRA_PRICE="extra_price";
	
	/**
	 * Codes dispatched in onCreate. 0 and 1 both open login, and unknown values also fall back to
	 * login. 10 to 13 go through openWebView with a server URL taken from the intent.
	 */
	static final int INTENTCODE_NULL = 0;
	static final int INTENTCODE_LOGIN = 1;
	static final int INTENTCODE_CHARGE = 2;
	static final int INTENTCODE_BBS = 3;
	static final int INTENTCODE_CLIENT_MODIFYPWD = 10;
	static final int INTENTCODE_CLIENT_FORGETPWD = 11;
	static final int INTENTCODE_CLIENT_BINDTEL = 12;
	static final int INTENTCODE_CLIENT_CHARGE = 13;

	/**
	 * SmsManager receives the PendingIntent for this action as its delivery intent, so msgReceiver
	 * reacts to delivery reports for SMS sent by sendMsg.
	 */
	public static final String DELIVERED = "GAME2324_SMS_DELIVERED";//短信发送回调action
	public static final String APK_MIME = "application/vnd.android.package-archive";//通过Intent安装APK文件的类型（MIME）
	

	/**
	 * Query-parameter names used when building the portal URLs below. GetValueFromUrl also uses
	 * the RET_ names to read values back out of page URLs.
	 */
	public static final String PARAM_GAMEID = "gameid";
	
	public static final String PARAM_IMEI = "imei";//国际移动设备识别码
	public static final String PARAM_MDKEY = "mdkey";
	public static final String PARAM_CODE = "code";
	public static final String PARAM_TOKEN = "token";//用户token值
	/*游戏推广商的appid*/
	public static final String PARAM_CPID = "cpid";
	/*游戏推广id*/
	public static final String PARAM_CHANNEL_ID = "channelid";
	/*推广商订单id*/
	public static final String PARAM_CP_ID = "cporderid";
	/*sdk版本号*/
	public static final String PARAM_SDK_VERSION_NUM = "sver_num";
	/*sdk版本名*/
	public static final String PARAM_SDK_VERSION_NAME = "sver_name";
	/**充值金额 */
	public static final String PARAM_PRICE = "price";
	/** 充值方式 */
	public static final String PARAM_PAYTYPE = "paytype";
	public static final String PARAM_ORDERID = "payorderid";

	/*用户token*/
	public static final String RET_TOKEN="token";
	public static final String RET_SID="sid";
	public static final String RET_BALANCE="balance";
	public static final String RET_UID="uid";
	public static final String RET_DATA="data";
	public static final String RET_TEL="tel";
	
	public static final String PARAM_USERNAME = "username";
	
	public static final String RET_USERNAME = "username";
	
	public static final String PARAM_TEL = "tel"; //手机号
	public static final String PARAM_ACCESS = "access"; //用户授权信息

	public static final String PARAM_USERPWD = "userpwd";
	
	public static final String PARAM_PAGEINDEX = "pageIndex";//列表页码
	public static final String PARAM_TYPE = "type";
	public static final String RET_PAYTIME = "paytime";
	public static final String RET_INCOME = "income";
	public static final String RET_GAMENAME = "gamename";
	public static final String RET_PWD = "pwd";
	public static final String RET_LOGINLIST = "loginlist";
	public static final String RET_PAGENOW = "pagenow";
	public static final String RET_PAGECOUNT = "pagecount";
	public static final String RET_ICON = "icon";
	
	public static final String PARAM_SMS_REPLY_CODE = "replycode";
	public static final String PARAM_SMS_NUMBER = "smsnumber";
	
	static final String EXTRA_SERVERURL="SERVERURL";
	static final String EXTRA_ACTTYPE="act";
	
	public static final String PARAM_SMS_MSG = "smsmsg";
	public static final String PARAM_SMS_OPERATOR = "smsoperator";
	
	public static final String PARAM_ACT="act";
	public static final String PARAM_UID="uid";
	public static final String PARAM_SID="sid";
	
	//移动中国的短信运营商编码
	public static final String OPERATOR_YIDONG = "cmsms";
	//联通中国的短信运营商编码
	public static final String OPERATOR_LIANTONG = "cusms";
	//电信中国的短信运营商编码
	public static final String OPERATOR_DIANXIN = "ctsms";
	
	/**
	 * Dialog ids for showDialog. onCreateDialog builds each dialog once, and onPrepareDialog
	 * refreshes its text from Domain, loadingMsg or msg every time it is shown.
	 */
	private final int TEST_DIALOG=1;
	private final int LOADING_DIALOG=2;
	private final int MSG_DIALOG=3;
	
	/**
	 * Base URL that every page path below is appended to. onCreate replaces it through
	 * HttpHelper.toServer, so BBSPage and hideHeaderDomain are rebuilt after that replacement.
	 */
	String Domain = "http://game-portal.example/";
	String MainPage = "Pay/index";
	/**
	 * This path already contains "?act=login", so toLogin adds the rest of its parameters with "&"
	 * instead of "?".
	 */
	String LoginPage = "User/interface.php?act=login";
	private String BBSPage = Domain + "User/forumurl.php";
	/**
	 * Prefix of the page whose URL carries token and sid after a successful login; onPageStarted
	 * watches for it.
	 */
	String LoginSuccess = "User/interface.php";
	/**
	 * onPageStarted hides the TopView header for pages under these prefixes.
	 */
	String []hideHeaderDomain = new String[]{Domain+"Pay/",Domain+"User/"};
	
	
	private ViewGroup baseView = null;
	private LinearLayout lyContent = null;
	TopView topview = null;
	WebView wv = null;
	ProgressBar pb = null;
	EditText etDomain = null;
	private LoadingDialog loadingDialog = null;
	private String loadingMsg = "加载中...";
	
	private String msg="提示...";
	
	private LinearLayout lyTest = null;
	
	Game2324Manager gameManager = null;
	
	/**
	 * The back key steps through WebView history only when both this value and the manager's mode
	 * equal 2.
	 */
	int keyBackModel = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Extras are read before InitView and the dispatch below, because the chosen page and the
		// URL parameters depend on them.
		intentCode = getIntent().getIntExtra(EXTRA_INTENTCODE, INTENTCODE_NULL);
		price = getIntent().getFloatExtra(EXTRA_PRICE, 0f);
		cpData = getIntent().getStringExtra(EXTRA_CP_DATA);
		chargeType = getIntent().getIntExtra(EXTRA_CHARGETYPE, 2);
		
		gameManager = Game2324Manager.getInstance();
		// 服务器地址取自配置 server_url
		Domain = HttpHelper.toServer(this, Domain);
		BBSPage = Domain + "User/forumurl.php";
		hideHeaderDomain = new String[]{Domain+"Pay/",Domain+"User/"};
		InitView();
		
		switch(intentCode){
		case INTENTCODE_NULL:
		case INTENTCODE_LOGIN:
			toLogin();
			break;
		case INTENTCODE_CHARGE:
			toIndex();
			break;
		case INTENTCODE_BBS:
			toBBS();
			break;
		case INTENTCODE_CLIENT_MODIFYPWD:
		case INTENTCODE_CLIENT_FORGETPWD:
		case INTENTCODE_CLIENT_BINDTEL:
		case INTENTCODE_CLIENT_CHARGE:
			openWebView(getIntent());
			break;
		default:
			toLogin();
		}
	}
	
	
	/**
	 * Builds the page URL from intent extras by plain concatenation with no encoding, so a missing
	 * required extra appears as the text "null" in the query.
	 */
	private void openWebView(Intent intent){
		String url = HttpHelper.toServer(this, intent.getStringExtra(EXTRA_SERVERURL));
		int intentCode = intent.getIntExtra(EXTRA_INTENTCODE, INTENTCODE_CLIENT_CHARGE);
		String act = intent.getStringExtra(EXTRA_ACTTYPE);
		String gameid=intent.getStringExtra(PARAM_GAMEID);
		String cpid=intent.getStringExtra(PARAM_CPID);
		String mdkey=intent.getStringExtra(PARAM_MDKEY);
		String imei=intent.getStringExtra(PARAM_IMEI);
		String uid=intent.getStringExtra(PARAM_UID);
		String token=intent.getStringExtra(PARAM_TOKEN);
		String sid=intent.getStringExtra(PARAM_SID);
		String sdkVersion=intent.getStringExtra(PARAM_SDK_VERSION_NUM);
		String sdkVersionName=intent.getStringExtra(PARAM_SDK_VERSION_NAME);
		String channelid=intent.getStringExtra(PARAM_CHANNEL_ID);
		
		
		
		if(wv!=null){
			String str = url+
					"?"+PARAM_ACT+"="+act+
					"&"+PARAM_GAMEID+"="+gameid+
					"&"+PARAM_CPID+"="+cpid+
					"&"+PARAM_MDKEY+"="+mdkey+
					"&"+PARAM_IMEI+"="+imei+
					"&"+PARAM_CHANNEL_ID+"="+channelid+
					"&"+PARAM_SDK_VERSION_NUM+"="+sdkVersion+
					"&"+PARAM_SDK_VERSION_NAME+"="+sdkVersionName+
					"&";
			// The optional uid, token and sid are added only when present. Each one except sid
			// ends with "&", so with uid=5 and token=t but no sid the query ends in
			// "&uid=5&token=t&".
			if(uid!=null){
				str +=PARAM_UID+"="+uid+"&";
			}
			
			if(token!=null){
				str +=PARAM_TOKEN+"="+token+"&";
			}
			
			if(sid!=null){
				str +=PARAM_SID+"="+sid;
			}
			wv.loadUrl(str);
		}
	}
	
	/**
	 * Opens the forum page with the manager's session values. price is a float, so a price of 6 is
	 * written as "6.0".
	 */
	protected void toBBS(){
		if(wv!=null){
			String str = BBSPage + "?imei="+ getDriviceID(GameActivity.this)
					+"&token="+gameManager.getToken()+"&gameid="+gameManager.getGameid()+"&channelid="+gameManager.getChannelid()+"&cpid="+gameManager.getCpid()+"&cporderid="+cpData
					+"&price="+price+"&sver_num=2&sver_name=2.0";
			wv.loadUrl(str);
		}
	}
	
	/**
	 * Opens the recharge main page with the same session parameters as toBBS plus the order data
	 * and price.
	 */
	protected void toIndex() {
		if(wv!=null){
			String str = Domain+MainPage + "?imei="+ getDriviceID(GameActivity.this)
					+"&token="+gameManager.getToken()
					+"&gameid="+gameManager.getGameid()
					+"&cpid="+gameManager.getCpid()
					+"&channelid="+gameManager.getChannelid()+"&cporderid="+cpData
					+"&price="+price+"&sver_num=2&sver_name=2.0";
			// chargeType defaults to 2 when the extra is absent, so paytype is added only when the
			// caller passed 1.
			if(chargeType==1){
				str+="&paytype=alipay";
			}
			
			wv.loadUrl(str);
		}
	}
	
	/**
	 * Splits the URL on '?', then '&', then '=', and returns the value of the first key equal to
	 * input. It returns an empty string when there is no match or on an exception. For
	 * "a/b?token=x&sid=y" with input "sid" the result is "y". A pair like "k=" splits to one
	 * element and is skipped. A value that itself contains '=' is cut at it, because only sa[1] is
	 * taken.
	 */
	protected String GetValueFromUrl(String url,String input){
		String r = "";
		try {
			String []temps = url.split("[?]");
			if(temps.length>1){
				for(int m=1;m<temps.length;m++){
					String []ta = temps[m].split("&");
					for(String a:ta){
						String []sa = a.split("=");
						if(sa.length>1){
							if(sa[0].equals(input)){
								r = sa[1];
								break;
							}
						}
					}
					// The inner break only leaves the current '&' loop; this check stops scanning
					// later '?' segments once a value is found.
					if(r.length()>0){
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
	
	protected void toLogin() {
		if(wv!=null){
			wv.loadUrl(Domain+LoginPage +"&imei="+ getDriviceID(GameActivity.this)+
					"&gameid="+ gameManager.getGameid()+"&channelid="+ gameManager.getChannelid()+
					"&cpid=" + gameManager.getCpid() +"&sver_num=2&sver_name=2.0");
		}
	}
	

	
	/**
	 * Reads the device ID from TelephonyManager; the callers send it as the imei parameter.
	 */
	public static String getDriviceID(Context context){
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getDeviceId();
	}

	/**
	 * Stacks the TopView header, the progress bar and then the WebView, which InitWebView adds
	 * with weight 1 so it fills the remaining height. It registers msgReceiver here, and onDestroy
	 * unregisters it.
	 */
	protected void InitView() {
		
		baseView = (ViewGroup)this.findViewById(android.R.id.content);
		
		lyContent = new LinearLayout(this);
		lyContent.setOrientation(LinearLayout.VERTICAL);
		
		pb = new ProgressBar(this, null,android.R.attr.progressBarStyleHorizontal);
		pb.setMax(100);
		// 0xffffff has a zero alpha byte, so the bar background is fully transparent.
		pb.setBackgroundColor(0xffffff);
				
		baseView.addView(lyContent, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		topview = new TopView(this);
		
		topview.getTvLeft().setOnClickListener(this);
		topview.getTvRight().setOnClickListener(this);
		
		lyContent.addView(topview, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		lyContent.addView(pb,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		
		registerReceiver(msgReceiver, new IntentFilter(DELIVERED));
		
		InitWebView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when it can navigate WebView history. Otherwise the default
		// handling finishes the activity, and onDestroy then reports any unfinished login or
		// recharge.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(gameManager.getKeyBackModel()==2){
				if(keyBackModel==2){
					if(wv!=null&&wv.canGoBack()){
						wv.goBack();
						return true;
					}
				}
			}
		}
		else if(keyCode==KeyEvent.KEYCODE_MENU){
			// Toggles the test panel only if InitTestButton has already created it.
			if(lyTest!=null){
				lyTest.setVisibility(lyTest.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Adds a hidden row of test buttons at the bottom of the content frame; the menu key toggles
	 * its visibility.
	 */
	protected void InitTestButton(){
		if(baseView==null)return;
		lyTest = new LinearLayout(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM;
		
		lyTest.setVisibility(View.GONE);
		baseView.addView(lyTest, lp);
		
		Button btnTest2 = new Button(this);
		btnTest2.setText("加载框");
		lyTest.addView(btnTest2, -2, -2);
		btnTest2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoadingDialog("加载框");
				// After 3000 ms the same loading dialog is shown again, and onPrepareDialog
				// replaces its text on the existing instance.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						showLoadingDialog("加载框 delayed");
					}
				}, 3000);
				
				
			}
		});
		Button btnHide = new Button(this);
		btnHide.setText("关闭");
		lyTest.addView(btnHide, -2, -2);
		btnHide.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeLoadingDialog();
			}
		});
		
		Button btnTest3 = new Button(this);
		btnTest3.setText("加载框2");
		lyTest.addView(btnTest3, -2, -2);
		btnTest3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoadingDialog("加载框2");
			}
		});
		
		Button btnSms = new Button(this);
		btnSms.setText("短信");
		lyTest.addView(btnSms, -2, -2);
		btnSms.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendMsg("10000000000", "少侠你好帅！", "");
			}
		});
	}
	
	/**
	 * The text must be stored before showDialog, because onPrepareDialog copies this field into
	 * the dialog.
	 */
	protected void showMsgDialog(String msg){
		this.msg = msg;
		showDialog(MSG_DIALOG);
	}
	
	protected void showLoadingDialog(String msg){
		loadingMsg = msg;
		showDialog(LOADING_DIALOG);
	}
	
	protected void closeLoadingDialog(){
		// Does nothing if the loading dialog was never created or is already hidden.
		if(loadingDialog!=null&&loadingDialog.isShowing()){
			loadingDialog.cancel();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(msgReceiver!=null){
			try {
				unregisterReceiver(msgReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(wv!=null){
			wv.destroy();
		}
		
		// An empty token means the login page never reported success, so the manager is told the
		// login failed with -1 and null values.
		if(intentCode==INTENTCODE_LOGIN){
			if(token.length()==0)//用户关闭游戏界面没登录
				gameManager.onLogined(-1, null, null);
		}
		else if(intentCode==INTENTCODE_CHARGE){
			// An empty orderid means no pay command was seen, so the manager gets an empty order
			// id.
			if(orderid.length()==0)
				gameManager.onRecharge("");
		}
	}

	protected void InitWebView(){
		
		if(lyContent==null)return;
		
		wv = new WebView(this);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.weight = 1f;
		lyContent.addView(wv, lp);
		
		// The cache is cleared and disabled, so every portal page is fetched again from the
		// server.
		wv.clearCache(true);
		WebSettings webSettings = wv.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		wv.getSettings().setSavePassword(false);
		
		wv.getSettings().setJavaScriptEnabled(true);
		
		// Page scripts can call into JsInterface through the global name "android".
		wv.addJavascriptInterface(new JsInterface(this), "android");
		
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		wv.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb.setProgress(newProgress);
			}
		});
		
		wv.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load instead of continuing it.
				handler.cancel();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// URLs under Domain stay in this WebView, and all others go to an external
				// ACTION_VIEW handler. Both branches return true because the load is handled here.
				// The exception thrown when no app can handle the link is caught.
				if(url.startsWith(Domain)){
					loadurl(view, url);
				}
				else{
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pb.setVisibility(View.VISIBLE);
				
				boolean needHideHeader = false;
				// The header check uses the raw URL, before URL decoding.
				for(String a:hideHeaderDomain){
					if(url.startsWith(a)){
						needHideHeader = true;
						break;
					}
				}
				// 只记录不含参数的地址，避免把token写进日志
				Log.i("lil", "onPageStarted:"+url.split("[?]")[0]);
				if (needHideHeader) {
					topview.setVisibility(View.GONE);
				} else {
					topview.setVisibility(View.VISIBLE);
				}
				
				// Decoding happens before the command checks, so an encoded "commandtype%3Dclose"
				// still matches.
				url = URLDecoder.decode(url);
				
				Log.i("lil", "mywebView.onPageStarted:"+url.split("[?]")[0]);
				
				if(url.contains("commandtype=close")){
					// A close command is honoured only on the recharge main page.
					if(url.startsWith(Domain+MainPage))
						GameActivity.this.finish();
				}
				
				if(url.contains("commandtype=pay")){
					String nowId = GetValueFromUrl(url, PARAM_ORDERID);
					// Comparing with the last order id stops a second onRecharge for the same
					// order when a page starts again. A URL without payorderid yields "", which
					// equals the initial value, so it triggers no callback.
					if(!orderid.equals(nowId)){
						orderid = nowId;
						gameManager.onRecharge(orderid);
					}
				}
				if(url.startsWith(Domain+LoginSuccess)&&url.contains(RET_TOKEN)){
					token = GetValueFromUrl(url, RET_TOKEN);
					sid = GetValueFromUrl(url, RET_SID);
					// The activity closes only when a non-empty token was found; a login URL with
					// an empty token stays open.
					if(token.length()>0){
						gameManager.onLogined(1, token, sid);
						GameActivity.this.finish();
					}
					
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
					
					pb.setVisibility(View.GONE);
					
					// Clearing history on the main and login pages means back cannot return to
					// pages loaded before them.
					if(url.startsWith(Domain+MainPage)||url.startsWith(Domain+LoginPage)){
						wv.clearHistory();
					}
					
					if (topview != null) {
						// The left button is shown only when there is history to go back to and
						// the manager's back mode is 2.
						topview.getTvLeft().setVisibility(wv.canGoBack()&&gameManager.getKeyBackModel()==2? View.VISIBLE:View.GONE);
					}
			}
		});
	}
	
	private void loadurl(final WebView view, final String url) {
		view.loadUrl(url);
	};
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Copies the text stored by showLoadingDialog, showMsgDialog or the current Domain into
		// the dialog that was already created.
		if(id==TEST_DIALOG){
			etDomain.setText(Domain);
		}
		else if(id==LOADING_DIALOG){
			loadingDialog.setMsg(loadingMsg);
		}
		else if(id==MSG_DIALOG){
			final AlertDialog ad = (AlertDialog) dialog;
			ad.setMessage(msg);
		}
		else{
			super.onPrepareDialog(id, dialog);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog ad;
		// Lets the user type a new Domain. Only Domain itself changes; BBSPage and
		// hideHeaderDomain keep the values built in onCreate.
		if(id==TEST_DIALOG){
			etDomain = new EditText(this);
			ad = new AlertDialog.Builder(this)
	        .setTitle("请输入域名")
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setView(etDomain)
	        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	Domain = etDomain.getText().toString();
	            	dialog.dismiss();
	            }
	        })
	        .setNegativeButton("取消", null)
	        .create();
		}
		else if(id==LOADING_DIALOG){
			// The reference is kept so closeLoadingDialog and onPrepareDialog can reach this same
			// instance.
			loadingDialog = new LoadingDialog(this);
			ad = loadingDialog;
		}
		else if(id==MSG_DIALOG){
			AlertDialog.Builder dialog = new AlertDialog.Builder(GameActivity.this );
			dialog.setTitle("提示");
			dialog.setMessage("提示..");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			ad= dialog.create();
		}
		else{
			ad = super.onCreateDialog(id);
		}
		return ad;
	}
	
	/**
	 * When there is no history to go back to, the left button is hidden instead.
	 */
	protected void goBack(){
		if(wv!=null&&wv.canGoBack()){
			wv.goBack();
		}
		else{
			topview.getTvLeft().setVisibility(View.GONE);
		}
	}
	
	public boolean checkPermission(String permission){
		// Asks the package manager whether this app's own package holds the permission.
		return getPackageManager().checkPermission(permission, getPackageName())==PackageManager.PERMISSION_GRANTED;
	}
	
	BroadcastReceiver msgReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// The system sets the result code on the delivery broadcast. RESULT_OK shows a success
			// toast, RESULT_CANCELED a failure toast, and other codes are ignored.
			switch (getResultCode()) {  
            case Activity.RESULT_OK:  
                Toast.makeText(GameActivity.this, "短信发送成功", Toast.LENGTH_LONG)  
                        .show();  
                break;  
            case Activity.RESULT_CANCELED:  
                Toast.makeText(GameActivity.this, "短信发送失败", Toast.LENGTH_LONG)  
                        .show();  
                break;  
            default:  
                break;  
			}  
		}
		
	};
	
	Handler handler = new Handler();
	/**
	 * These start as empty strings, not null, because onDestroy and onPageStarted call length()
	 * and equals() on them.
	 */
	String token = "";
	String sid = "";
	String orderid = "";
	
	private int chargeType=2;
	
	private int intentCode=INTENTCODE_NULL;
	
	private float price = 0;
	
	private String cpData = "";
	
	protected void sendMsg(String phone,String msg,String replyCode){
		// An empty or null phone number or message shows an error dialog and sends nothing.
		if(phone==null||phone!=null&&phone.length()==0||msg==null||(msg!=null&&msg.length()==0)){
			showMsgDialog("出错啦(⊙_⊙?)~\t请重新充值或选择其他方式！");
			return;
		}
		
		// Without SEND_SMS the user is asked to send the message by hand. With it, Game2324Service
		// is first given the reply code and number when a reply code is present, and then the SMS
		// is sent.
		if(!checkPermission("android.permission.SEND_SMS")){
			showMsgDialog("无发送短信权限，请手动发送"+msg+"至"+phone+"以进行充值。");
		}
		else{
			try {
				if(replyCode!=null&&replyCode.length()>0){
					Intent retService = new Intent(this, Game2324Service.class);
					retService.putExtra(PARAM_SMS_REPLY_CODE, replyCode);
					retService.putExtra(PARAM_SMS_NUMBER, phone);
					startService(retService);
				}
				
				Intent it = new Intent(DELIVERED);  
		        PendingIntent pi = PendingIntent.getBroadcast(this, 0, it, 0);  
		        SmsManager sm = SmsManager.getDefault();  
		        sm.sendTextMessage(phone, null, msg, null, pi);  
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 检测是否安装支付宝
	 */
	public static boolean isMobile_spExist(Context mContext) {
		// Scans every installed package for the Alipay package name, ignoring case.
		PackageManager manager = mContext.getPackageManager();
		List<PackageInfo> pkgList = manager.getInstalledPackages(0);
		for (int i = 0; i < pkgList.size(); i++) {
			PackageInfo pI = pkgList.get(i);
			if (pI.packageName.equalsIgnoreCase("com.alipay.android.app"))
				return true;
		}
		return false;
	}
	
	/***
	 * 调用支付宝支付，出错时提示充值失败
	 */
	public static void aliPay(String orderInfo,AliPayCallBack activity,Activity context) {
		// The outcome arrives later through onPayFilish; only exceptions thrown during the call
		// itself show the failure toast here.
		try {
			MobileSecurePayer msp = new MobileSecurePayer();
			msp.pay(orderInfo, activity, context);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "充值失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	public static boolean installAlipay(Context mContext){
		boolean isInstallSuccess = true;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String targetDir = Environment.getExternalStorageDirectory()+"/Game2324/";
			String absDir = targetDir+"alipay.apk";
			
			InputStream is = null;
			OutputStream out=null;
			try {
				File apk = new File(absDir);
				if(apk.exists()){
					// deleteOnExit only schedules deletion for when the VM exits; the
					// FileOutputStream below overwrites the file anyway.
					apk.deleteOnExit();
				}
				new File(targetDir).mkdirs();
				out = new FileOutputStream(absDir);
				is = mContext.getAssets().open("alipay.apk");
				byte buffer[] = new byte[4096];
				int i;
				// Copies in 4096-byte chunks until read returns 0 or -1.
				for(;(i = is.read(buffer)) > 0;)
					out.write(buffer, 0, i);
				
			} catch (IOException e) {
				isInstallSuccess = false;
				e.printStackTrace();
			} finally{
				if(is!=null)
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				if(out!=null){
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			if(isInstallSuccess){
				absDir = "file://" + absDir;
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.parse(absDir), APK_MIME);
				mContext.startActivity(intent);
			}
			return isInstallSuccess;
		}
		
		return false;
	}

	@Override
	public void onClick(View v) {
		// The left header button goes back in page history, and the right one closes the activity.
		if(v==topview.getTvLeft()){
			goBack();
		}
		else if(v==topview.getTvRight()){
			GameActivity.this.finish();
		}
	}


	@Override
	public void onPayFilish(final String result) {
		
		// The work is posted to the handler, which the activity created on its main thread, so the
		// dialog calls run there.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				String strRet = "";
				String resultStatus="";
				try {
					GameActivity.this.closeLoadingDialog();
					
					// Takes resultStatus from between "resultStatus=" and ";memo=", and the memo
					// from between "memo=" and ";result=". For
					// "resultStatus={9000};memo={};result={x}" this gives "{9000}" and "{}". If
					// ";memo=" is missing, lastindex is -1, substring throws, and resultStatus is
					// reset so no dialog is shown.
					int index = result.indexOf("resultStatus=");
					int preLength = "resultStatus=".length();
					index += preLength;
					int lastindex = result.indexOf(";memo=");
					resultStatus = result.substring(index, lastindex);
					
					index = result.indexOf("memo=");
					preLength = "memo=".length();
					index += preLength;
					lastindex = result.indexOf(";result=");
					strRet = result.substring(index, lastindex);
				} catch (Exception e) {
					e.printStackTrace();
					resultStatus = "";
				}

				if(resultStatus!=null&&resultStatus.length()>0){
					String showInfo = strRet;
					
					ResultChecker resultChecker = new ResultChecker(result);
					// A checkSign result of 1 is reported as tampered order data.
					if(resultChecker.checkSign()==1){
						showInfo = "您的订单信息已被非法篡改,交易失败";
					}
					else{
						showInfo = "支付失败";
						// Only "{9000}" counts as success, and only then is the manager given the
						// current orderid.
						if(resultStatus.equals("{9000}")){
							showInfo = "支付成功";
							
							gameManager.onRecharge(orderid);
						}
					}
					showMsgDialog(showInfo);
				}
			}
		});
		
	}
	
	
}
