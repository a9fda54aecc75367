/*
 * Tests the Game2324Manager kit against a local stub HTTP server that is started once for the
 * whole class. The tests cover direct login and register calls, the login and recharge pages
 * opened in GameActivity, the floating menu, the JavaScript bridge, and the Alipay and SMS payment
 * paths. The manager is obtained from getInstance, and init runs Init before every test. Answer
 * turns every callback kind into one latch-guarded record of the first answer. Tests that open a
 * page take the intent the game activity recorded, build GameActivity from it, and then call its
 * WebView client by hand.
 */
package com.evrotia.game2324;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)

public class Game2324ManagerTest {
	static final String KEY = "examplekey";
	static HttpServer server;
	Game2324Manager manager = Game2324Manager.getInstance();
	Application app = RuntimeEnvironment.getApplication();
	/** The game's screen the kit is called from. */
	Activity game = Robolectric.buildActivity(Activity.class).setup().get();

	/** Records the first answer of a native call. */
	static class Answer implements LoginCallBack {
		/**
		 * Counted down on the first callback of any kind; a later callback still overwrites the
		 * fields, but await has already returned by then.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		int code;
		String token;
		String sid;

		public void callback(int code, String token, String sid) {
			loginCallback(code, token, sid, null, null, null);
		}

		public void loginCallback(int code, String token, String sid, String uid, String username, String userpwd) {
			this.code = code;
			this.token = token;
			this.sid = sid;
			done.countDown();
		}

		/**
		 * Every non-login callback funnels into loginCallback, so only code carries meaning for
		 * those answers, and token and sid stay null.
		 */
		public void accountlistCallback(int code, List<AccountInfo> accountList) {
			callback(code, null, null);
		}

		public void gbCountCallback(int code, int balance) {
			callback(code, null, null);
		}

		public void consumeRecordCallback(int code, int type, int pageNow, int pageCount, List<ConsumeRecord> records) {
			callback(code, null, null);
		}

		/**
		 * Blocks up to 10 seconds for the first callback and fails the test on timeout; it returns
		 * this so a call and its check fit in one expression.
		 */
		Answer await() throws InterruptedException {
			assertTrue(done.await(10, TimeUnit.SECONDS));
			return this;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// A single server on StubServer.PORT serves the whole class, and it is started before any
		// instance so that init and every test can reach it.
		server = StubServer.start(StubServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void init() {
		// The one-element array lets the lambda record the code, and the assertion requires Init
		// to have called back with success before it returns.
		int[] initCode = {0};
		manager.Init(app, 1001, 2001, code -> initCode[0] = code);
		assertEquals(Game2324Manager.INIT_CODE_SUCCESS, initCode[0]);
	}

	GameActivity startedGameActivity() {
		// Robolectric records started activities instead of running them, so the recorded intent
		// is built into a real GameActivity and taken through setup.
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	Answer login(String name, String pwd) throws InterruptedException {
		Answer answer = new Answer();
		// Passes the game id and CP id given to Init, the test key, and a fixed device id, then
		// blocks until the answer arrives.
		manager.login("1001", "2001", KEY, name, pwd, "imei-1", answer);
		return answer.await();
	}

	@Test
	public void registeredUserLogsInWithToken() throws Exception {
		Answer registered = new Answer();
		// Registers a new name first, so the login below does not depend on an account that
		// already exists on the server.
		manager.register("1001", "2001", KEY, "newplayer", "secret9", null, "imei-1", registered);
		assertEquals(Game2324Manager.RET_CODE_REGISTER_SUC, registered.await().code);
		Answer answer = login("newplayer", "secret9");
		assertEquals(Game2324Manager.RET_CODE_LOGIN_SUC, answer.code);
		assertTrue(answer.token.length() > 0);
	}

	@Test
	public void wrongPasswordAnswersPasswordError() throws Exception {
		assertEquals(Game2324Manager.RET_CODE_LOGIN_PWDERROR, login("player01", "wrong").code);
	}

	@Test
	public void loginPageUrlWithTokenEndsLogin() throws Exception {
		Answer answer = new Answer();
		manager.Login(game, answer);
		GameActivity activity = startedGameActivity();
		WebView wv = activity.wv;
		assertEquals("login", Uri.parse(shadowOf(wv).getLastLoadedUrl()).getQueryParameter("act"));
		// Acts as the login page reaching the interface URL with token t1 and sid s1; the kit must
		// take the token from that URL, end the login and finish the activity.
		shadowOf(wv).getWebViewClient().onPageStarted(wv, activity.Domain + "User/interface.php?token=t1&sid=s1", null);
		assertEquals(Game2324Manager.LOGIN_CODE_SUCCESS, answer.await().code);
		assertEquals("t1", manager.getToken());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closingLoginPageWithoutTokenAnswersFail() throws Exception {
		Answer answer = new Answer();
		manager.Login(game, answer);
		// Destroying the page before any token URL was seen must answer LOGIN_CODE_FAIL.
		Robolectric.buildActivity(GameActivity.class, shadowOf(game).getNextStartedActivity()).setup().destroy();
		assertEquals(Game2324Manager.LOGIN_CODE_FAIL, answer.await().code);
	}

	@Test
	public void floatingMenuShowsUnreadDot() throws Exception {
		FloatLayout icon = new FloatLayout(game);
		icon.init();
		icon.setmToken(login("player01", "pass01").token);
		icon.iconLayout.performClick();
		// Tries up to 100 times, 50 ms apart, running main-looper messages, until the unread dot
		// shows for the token set above.
		for (int i = 0; i < 100 && icon.unreadDot.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, icon.unreadDot.getVisibility());
		// Four entries are expected in the menu that the click opened.
		assertEquals(4, icon.menuLayout.getChildCount());
	}

	@Test
	public void rechargePageCarriesThePriceAsked() {
		manager.Recharge(game, 0.5f, null, "cp-3");
		// The float 0.5 must appear as exactly the text 0.5 in the price query parameter.
		assertEquals("0.5", Uri.parse(shadowOf(startedGameActivity().wv).getLastLoadedUrl()).getQueryParameter("price"));
	}

	@Test
	public void portalLinksOpenInThePageAndOtherSitesInTheBrowser() {
		manager.Recharge(game, 0.5f, null, "cp-3");
		GameActivity activity = startedGameActivity();
		WebView wv = activity.wv;
		// A URL on the portal's domain must load inside the WebView and become its last loaded
		// URL.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, activity.Domain + "User/forumurl.php");
		assertEquals(activity.Domain + "User/forumurl.php", shadowOf(wv).getLastLoadedUrl());
		// A URL on another site must leave the WebView's URL unchanged and start an ACTION_VIEW
		// intent for it instead.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://www.example.com/news");
		assertEquals(activity.Domain + "User/forumurl.php", shadowOf(wv).getLastLoadedUrl());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.example.com/news", browser.getDataString());
	}

	@Test
	public void bridgeMethodsAreCallableFromPages() {
		// Every declared method must carry @JavascriptInterface, because from API 17 on a page can
		// only call annotated methods.
		for (Method method : JsInterface.class.getDeclaredMethods()) {
			assertTrue(method.getName(), method.isAnnotationPresent(JavascriptInterface.class));
		}
	}

	@Test
	public void alipayUnpaidReportsFailure() throws Exception {
		manager.setToken(login("player01", "pass01").token);
		// The access value from getOrderid and the stored localOrderID are what the pay page would
		// pass to AliPay.
		String access = manager.getOrderid(KEY, 6f, "cp-1");
		String[] reported = {null};
		manager.Recharge(game, 6f, orderNum -> reported[0] = orderNum, "cp-1");
		GameActivity activity = startedGameActivity();
		// Calls the bridge as the pay page would; the payment is never completed here, so the kit
		// has to take its failure path.
		new JsInterface(activity).AliPay(access, manager.localOrderID);
		// Runs the dialog that was posted to the main looper before it is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Even when payment fails, the recharge callback must report the order number that was
		// created.
		assertEquals(manager.localOrderID, reported[0]);
	}

	@Test
	public void smsRechargeSendsTheServersMessage() throws Exception {
		manager.setToken(login("player01", "pass01").token);
		// Prepares the device for the SMS path: SEND_SMS is granted, the SIM is made ready, and an
		// operator code is set.
		shadowOf(app).grantPermissions("android.permission.SEND_SMS");
		ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		phone.setSimOperator("46000");
		CountDownLatch done = new CountDownLatch(1);
		String[] reported = {null};
		// The callback records the order number and releases the latch, and the message text below
		// is expected to be ZF followed by that number.
		manager.ReChargeSms(game, 6f, KEY, orderNum -> { reported[0] = orderNum; done.countDown(); }, "cp-2");
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// The short pause lets work that follows the callback, including sending the message,
		// finish before its result is read.
		Thread.sleep(200);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("1065800023", sms.getDestinationAddress());
		assertEquals("ZF" + reported[0], sms.getText());
		Intent reply = null;
		// Keeps the last started Game2324Service intent, which carries the reply code; if no such
		// service was started, reply stays null.
		for (Intent started : shadowOf(app).getAllStartedServices()) {
			if (started.getComponent().getClassName().equals(Game2324Service.class.getName())) {
				reply = started;
			}
		}
		assertEquals("1", reply.getStringExtra("replycode"));
	}
}
