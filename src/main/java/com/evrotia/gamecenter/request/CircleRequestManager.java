/*
 * Builds and sends the centre's list, circle and account requests along one path. Each public
 * request method packs its arguments with fields and hands the body to post. post adds the "phead"
 * header and posts the body to the server URL plus the path, and the caller's RequestCallback gets
 * the reply. getInstance makes a single instance lazily, and isSuccess gives callers one check of
 * a reply's result status.
 */
package com.evrotia.gamecenter.request;

import android.content.Context;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.framework.util.HeaderBuilder;

import org.json.JSONObject;

/**
 * Requests of the list screens, the game circle, the account screens and the user session, each
 * sent as one POST of {"phead": ..., fields} to server_url + "gamecenter/" + its path, on the
 * request layer the rest of the centre uses (HttpClient, RequestCallback).
 */
public final class CircleRequestManager {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static CircleRequestManager instance;

	private final Context context;

	private CircleRequestManager(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized, so two threads calling at once still share one instance. It is built with the
	 * context GameCenterApp.getAppContext returns.
	 */
	public static synchronized CircleRequestManager getInstance() {
		if (instance == null) {
			instance = new CircleRequestManager(GameCenterApp.getAppContext());
		}
		return instance;
	}

	/** Sends body (the header added) to path; a body that can't be built fails the callback. */
	public void post(String path, JSONObject body, RequestCallback callback) {
		// The body is changed in place: the caller's object gains a "phead" entry, replacing any
		// earlier one.
		try {
			body.put("phead", HeaderBuilder.buildHeader(context));
		} catch (Exception e) {
			// When the header can't be built, no request is sent and onFailure is the only
			// callback the caller gets.
			callback.onFailure();
			return;
		}
		// The URL is the server_url resource with "gamecenter/" and path appended, so path
		// "classify" gives server_url + "gamecenter/classify". The body is sent as its JSON text.
		HttpClient.request(context, context.getString(R.string.server_url) + "gamecenter/" + path, 0,
				body.toString(), callback);
	}

	// List screens' requests (classify, module lists, ranking, top played).

	/** The classify entries of one classify type (reply "classifylist"). */
	public void requestClassify(int type, RequestCallback listener) {
		post("classify", fields("type", type), listener);
	}

	/** One page (from 1) of the games of a module or category (reply "contentinfolist", "curpage", "totalpage"). */
	public void requestGameList(int id, int page, RequestCallback listener) {
		post("modulegames", fields("moduleid", id, "pageid", page), listener);
	}

	/**
	 * One page of a ranking; category -1 asks for the rankings ("categories") with the first
	 * ranking's page.
	 */
	public void requestTopGameList(int categoryId, int pageType, RequestCallback listener) {
		post("topgames", fields("categoryid", categoryId, "pageid", pageType), listener);
	}

	/** The games an account plays most (all players' when accountId is null). */
	public void requestTopPlayGames(String accountId, RequestCallback listener) {
		// A null id is sent as "" because fields would drop a null value, and the key "accountid"
		// would then be missing from the body.
		post("topplay", fields("accountid", accountId == null ? "" : accountId), listener);
	}

	// Game circle and account screens' requests.

	/** The circles the user orders: {circles[]}. */
	public void requestOrderCircles(String uid, RequestCallback callback) {
		post("ordercircles", fields("userid", uid), callback);
	}

	/** Every circle, each with whether the user orders it: {circles[]}. */
	public void requestCircles(String uid, RequestCallback callback) {
		post("circles", fields("userid", uid), callback);
	}

	/** Orders exactly the circles listed in orderStr ("3,7,"). */
	public void saveCircleOrder(String uid, String orderStr, RequestCallback callback) {
		post("saveorder", fields("userid", uid, "circleids", orderStr), callback);
	}

	/** A page of the posts in the user's ordered circles: {pageindex, totalpages, contents[]}. */
	public void requestMyOrders(String uid, int pageIndex, RequestCallback callback) {
		post("myorders", fields("userid", uid, "pageindex", pageIndex), callback);
	}

	/** A page of the user's own posts, as requestMyOrders. */
	public void requestMyShares(String uid, int pageIndex, RequestCallback callback) {
		post("myshares", fields("userid", uid, "pageindex", pageIndex), callback);
	}

	/** A page of one circle's posts, as requestMyOrders. */
	public void requestCircleContents(int circleId, int pageIndex, RequestCallback callback) {
		post("circlecontents", fields("circleid", circleId, "pageindex", pageIndex), callback);
	}

	/** A page of a post's comments: {pageindex, totalpages, comments[]}. */
	public void requestComments(String uid, int contentId, int circleId, int pageIndex, RequestCallback callback) {
		post("circlecomments", fields("userid", uid, "contentid", contentId, "circleid", circleId,
				"pageindex", pageIndex), callback);
	}

	public void commitComment(String uid, String userName, int contentId, String content, RequestCallback callback) {
		post("circlecomment", fields("userid", uid, "username", userName, "contentid", contentId,
				"content", content), callback);
	}

	/** A new post: its text and its pictures (files sent in Base64); a picture not read fails it. */
	public void commitContent(String uid, String text, String[] paths, RequestCallback callback) {
		// Every file is read and encoded before anything is sent, and NO_WRAP keeps each Base64
		// string on one line. An empty paths array posts an empty "pics" array.
		org.json.JSONArray pics = new org.json.JSONArray();
		for (String path : paths) {
			try {
				pics.put(android.util.Base64.encodeToString(
						java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()), android.util.Base64.NO_WRAP));
			} catch (java.io.IOException e) {
				// The first unreadable file stops the loop: onFailure runs and no request is made,
				// so a post never goes out with only some of its pictures.
				callback.onFailure();
				return;
			}
		}
		post("circlepost", fields("userid", uid, "text", text, "pics", pics), callback);
	}

	public void favorContent(String uid, int contentId, RequestCallback callback) {
		post("circlefavor", fields("userid", uid, "contentid", contentId), callback);
	}

	/** Deletes one of the user's own posts. */
	public void deleteContent(String uid, int contentId, RequestCallback callback) {
		post("circledelete", fields("userid", uid, "contentid", contentId), callback);
	}

	/** The account's profile {avatarurl, nickname, phone}; loadPolicy 1 after a change was asked for. */
	public void requestAccountInfo(String uid, int loadPolicy, RequestCallback callback) {
		post("personalinfo", fields("userid", uid, "loadpolicy", loadPolicy), callback);
	}

	/** A new avatar (JPEG in Base64): {avatarurl}. */
	public void uploadAvatar(String uid, String base64, RequestCallback callback) {
		post("uploadavatar", fields("userid", uid, "avatar", base64), callback);
	}

	public void modifyNickname(String uid, String nickname, RequestCallback callback) {
		post("nickname", fields("userid", uid, "nickname", nickname), callback);
	}

	/** The accounts signed in on this device: {accounts[{userid, username, avatarurl, token}]}. */
	public void requestAccounts(String deviceId, int loadPolicy, RequestCallback callback) {
		post("deviceaccounts", fields("deviceid", deviceId, "loadpolicy", loadPolicy), callback);
	}

	/** A reply the server marks as done (result status 1). */
	public static boolean isSuccess(JSONObject reply) {
		// Returns false for a null reply, a reply without a "result" object, or any status other
		// than 1. A missing status reads as 0.
		return reply != null && reply.optJSONObject("result") != null
				&& reply.optJSONObject("result").optInt("status") == 1;
	}

	/** A body of name, value pairs (a null value leaves its name out). */
	public static JSONObject fields(Object... pairs) {
		// Arguments alternate key and value, so fields("moduleid", 5, "pageid", 2) gives
		// {"moduleid":5,"pageid":2}. Keys must be Strings, and a key repeated later overwrites the
		// earlier value.
		JSONObject body = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				body.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (org.json.JSONException e) {
			// JSONException is checked, and wrapping it in an unchecked exception lets every
			// request method call fields without a try block. org.json throws it for values such
			// as a NaN or infinite double.
			throw new IllegalArgumentException(e);
		}
		return body;
	}
}
