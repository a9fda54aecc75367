/*
 * Drives the example game end to end under Robolectric against a local stub HTTP server, printing
 * what each step shows rather than asserting. The helpers work on the fields game and screen,
 * which run sets once at the start. click presses one of the example's buttons and builds the kit
 * activity that the press started. signIn posts the portal login directly, and page feeds a URL to
 * the WebView client as a loading page would. The server starts before the activity is built and
 * is stopped in finally, so a failure partway through still frees the port.
 */
package com.evrotia.game2324;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrotia.game2324.example.ExampleGameActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Runs the example game under Robolectric with the server stand-in: mvn -B test -Dtest=ExampleRun
 * The WebView renders nothing here, so where the kit waits for a portal page this runner plays the page's part: the
 * login page going to its URL with the token the portal gave, the pay page's "commandtype=pay" and "close" URLs.
 */
@RunWith(RobolectricTestRunner.class)

public class ExampleRun {
	Activity game;
	ViewGroup screen;

	@Test
	public void run() throws Exception {
		// The server has to be running before the game is built, because the steps below make HTTP
		// calls to it.
		HttpServer server = StubServer.start(StubServer.PORT);
		try {
			game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
			// The first child of the content frame is the example's layout, and the helpers index
			// its children: child 0 is the status text, and children 1 to 3 are the buttons.
			screen = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
			status();

			GameActivity login = click(1);
			JSONObject portal = signIn("player01", "pass01");
			// The token and sid from the portal's answer go into the URL the login page would
			// reach, which the kit takes as the end of login.
			page(login, "User/interface.php?token=" + portal.getString("token") + "&sid=" + portal.getString("sid"));
			status();
			FloatLayout icon = ((ExampleGameActivity) game).floatLayout;
			icon.iconLayout.performClick();
			// Tries up to 100 times, 50 ms apart (about 5 seconds), running due main-looper
			// messages each time, and stops early once the unread dot shows.
			for (int i = 0; i < 100 && icon.unreadDot.getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("floating menu items: " + icon.menuLayout.getChildCount() + ", unread dot shown: "
					+ (icon.unreadDot.getVisibility() == View.VISIBLE));

			GameActivity pay = click(2);
			// Creates the order through the login screen's manager, so localOrderID is set before
			// the pay URL below reads it.
			login.gameManager.getOrderid(Game2324ManagerTest.KEY, 6f, "example-order-1");
			page(pay, "Pay/index?commandtype=pay&payorderid=" + login.gameManager.localOrderID);
			status();
			page(pay, "Pay/index?commandtype=close");
			System.out.println("pay page closed: " + pay.isFinishing());

			click(3);
		} finally {
			server.stop(0);
		}
	}

	/** Presses a button of the example and opens the kit screen it starts. */
	GameActivity click(int button) {
		screen.getChildAt(button).performClick();
		// Robolectric only records started activities, so the intent the press produced is taken
		// from the game's shadow, and its activity is built and set up here.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		System.out.println("kit page: " + shadowOf(activity.wv).getLastLoadedUrl());
		return activity;
	}

	/** The login page's sign-in with the portal. */
	JSONObject signIn(String name, String pwd) throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("gameid", "1001");
		params.put("cpid", "2001");
		params.put("mdkey", MD5.getInstance().encode("2001" + "1001" + Game2324ManagerTest.KEY));
		params.put("username", name);
		params.put("userpwd", pwd);
		params.put("act", "login");
		return new JSONObject(new HttpHelper(game).Post("http://gamecenter.example/User/code/AppInterface.php", params));
	}

	/** The page's part: the portal page going to this URL. */
	void page(GameActivity activity, String path) {
		WebView wv = activity.wv;
		System.out.println("page goes to: " + activity.Domain + path);
		// Calls the client's callback directly with the domain-prefixed URL, because no page
		// actually loads in this environment.
		shadowOf(wv).getWebViewClient().onPageStarted(wv, activity.Domain + path, null);
	}

	void status() {
		System.out.println("game: " + ((TextView) screen.getChildAt(0)).getText());
	}
}
