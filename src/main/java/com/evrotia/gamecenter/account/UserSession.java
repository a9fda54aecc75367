package com.evrotia.gamecenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gau.go.game2324.R;
import com.evrotia.game2324.ConsumeRecord;
import com.evrotia.game2324.Game2324Manager;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.callbacks.ScoreManager;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.prefs.LoginPrefs;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.storage.entity.ScoreUpdate;
import com.evrotia.gamecenter.views.privilege.SimpleWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The one user session of the game centre: login, register and logout through the centre's
 * account requests (login, register, accountinfo under server_url), the user remembered in
 * USER_LOGIN_INFO (LoginPrefs). Login and logout are broadcast as action_2324gamecenter_personalLogin
 * and action_2324gamecenter_personalLogout. Also keeps the scores the screens show and the
 * privileges received while signed in.
 */
public final class UserSession {
    private static final String GUEST_UID = "000";

    private static UserSession instance;

    private final Context context;
    private final ScoreUpdate userInfo;
    private final List<ContentItem> receivedItems = new ArrayList<ContentItem>();
    private int score;
    private int todayScore;
    private int totalScore;

    private UserSession(Context context) {
        this.context = context;
        userInfo = LoginPrefs.getInstance(context).loadUserInfo();
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession(GameCenterApp.getAppContext());
        }
        return instance;
    }

    /** 1 when a user is signed in, 0 otherwise. */
    public int getLoginState() {
        return TextUtils.isEmpty(userInfo.userName) ? 0 : 1;
    }

    /** 1 when signed in with an account (scores then sync with the server), 0 for the local guest. */
    public int getLoginType() {
        return getLoginState();
    }

    public String getUserId() {
        return userInfo.uid;
    }

    /** The sign-in's session id, which requests made for the user carry. */
    public String getSessionKey() {
        return userInfo.sid;
    }

    public void setUid(int uid) {
        userInfo.uid = String.valueOf(uid);
        LoginPrefs.getInstance(context).saveUserInfo(userInfo);
    }

    public String getUserName() {
        return userInfo.userName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTodayScore() {
        return todayScore;
    }

    public void setTodayScore(int todayScore) {
        this.todayScore = todayScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /** Results: 20 success, 21 failure, 22 unknown user name, 23 wrong password. */
    public void login(String username, String password, LoginListener listener) {
        sendAccount("login", username, password, null, 20, listener);
    }

    /** Results: 10 success, 11 failure, 12 bad user name, 13 name taken, 14 phone already bound. */
    public void register(String username, String password, String phone, LoginListener listener) {
        sendAccount("register", username, password, phone, 10, listener);
    }

    public void logout() {
        userInfo.uid = GUEST_UID;
        userInfo.userName = "";
        userInfo.password = "";
        userInfo.token = "";
        userInfo.tel = "";
        LoginPrefs.getInstance(context).saveUserInfo(userInfo);
        receivedItems.clear();
        score = 0;
        todayScore = 0;
        totalScore = 0;
        context.sendBroadcast(new Intent("action_2324gamecenter_personalLogout"));
    }

    /** A privilege (gift or goods) this user received in this session, by its item id. */
    public ContentItem getOwnedItem(String id) {
        for (ContentItem item : receivedItems) {
            if (id != null && id.equals(itemId(item))) {
                return item;
            }
        }
        return null;
    }

    public void saveReceived(ContentItem item) {
        updateReceived(item);
    }

    public void updateReceived(ContentItem item) {
        receivedItems.remove(getOwnedItem(itemId(item)));
        receivedItems.add(item);
    }

    public void openHelpPage(Context context) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra("url", context.getString(R.string.server_url) + "gamecenter/help");
        context.startActivity(intent);
    }

    private static String itemId(ContentItem item) {
        return item.gameItem != null ? item.gameItem.id : item.exchangeItem != null ? item.exchangeItem.id : null;
    }

    private void sendAccount(final String path, final String username, final String password,
            final String phone, final int base, final LoginListener listener) {
        CircleRequestManager.getInstance().post(path,
                CircleRequestManager.fields("username", username, "password", password, "phone", phone),
                new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONObject result = response.optJSONObject("result");
                        if (result == null || result.optInt("status") != 1) {
                            int error = result == null ? 1 : result.optInt("errorcode", 1);
                            listener.onLoginResult(base + (error >= 1 && error <= 4 ? error : 1), username);
                            return;
                        }
                        userInfo.uid = response.optString("userid", GUEST_UID);
                        userInfo.sid = response.optString("sid", "");
                        userInfo.userName = username;
                        userInfo.password = password;
                        userInfo.tel = phone == null ? "" : phone;
                        LoginPrefs.getInstance(context).saveUserInfo(userInfo);
                        receivedItems.clear();
                        requestAccountInfo(base, listener);
                    }

                    @Override
                    public void onFailure() {
                        listener.onLoginResult(base + 1, username);
                    }
                });
    }

    /**
     * Reads the signed-in user's score (accountinfo), keeps it as the local score, then announces
     * the login. A failed read keeps the login and the local score.
     */
    private void requestAccountInfo(final int code, final LoginListener listener) {
        final String uid = userInfo.uid;
        CircleRequestManager.getInstance().post("accountinfo", CircleRequestManager.fields("userid", uid),
                new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response.has("score")) {
                            score = response.optInt("score");
                            totalScore = score;
                            ScoreManager.getInstance(context).saveLocalScore(uid, score);
                            GameAppTracker.getInstance().updateScore(score);
                        }
                        announceLogin(code, listener);
                    }

                    @Override
                    public void onFailure() {
                        announceLogin(code, listener);
                    }
                });
    }

    private void announceLogin(int code, LoginListener listener) {
        context.sendBroadcast(new Intent("action_2324gamecenter_personalLogin"));
        listener.onLoginResult(code, userInfo.userName);
    }

    // Personal centre: daily sign, exchange, task reward and the coin log (requests under server_url).

    /** Results through onIntResult(code, score): 70 signed, 71 failure, 72 already signed today. */
    public void requestDailySign(LoginListener listener) {
        sendScoreAction("signin", 70, listener);
    }

    /** Points for game coins: 80 exchanged, 81 failure, 82 too few points. */
    public void requestExchange(LoginListener listener) {
        sendScoreAction("coinexchange", 80, listener);
    }

    /** The day's task reward: 90 received, 91 failure, 92 none to receive (task not done or already taken). */
    public void requestTaskReward(LoginListener listener) {
        sendScoreAction("taskreward", 90, listener);
    }

    /** Whether a user is signed in with the session id of the sign-in. */
    public boolean checkSession() {
        return getLoginState() == 1 && !TextUtils.isEmpty(userInfo.sid);
    }

    /**
     * One page (from 1) of the user's coin records, tab 0 charges and 1 consumption: onFullResult(60,
     * tabType, page, pages, records) with ConsumeRecord items, or onFullResult(61, tabType, 0, 0, null).
     */
    public void requestCoinLog(final int tabType, final int page, final LoginListener listener) {
        CircleRequestManager.getInstance().post("coinlog", CircleRequestManager.fields("userid", userInfo.uid, "type", tabType, "pageindex", page),
                new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONArray data = response.optJSONArray("data");
                        if (!CircleRequestManager.isSuccess(response) || data == null) {
                            onFailure();
                            return;
                        }
                        List<ConsumeRecord> records = new ArrayList<ConsumeRecord>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject row = data.optJSONObject(i);
                            records.add(new ConsumeRecord(row.optString("uid"), row.optString("gamename"),
                                    row.optString("icon"), row.optString("paytime"), row.optInt("income")));
                        }
                        listener.onFullResult(Game2324Manager.RET_CODE_CONSUMELOG_SUC, tabType,
                                response.optInt("pagenow"), response.optInt("pagecount"), records);
                    }

                    @Override
                    public void onFailure() {
                        listener.onFullResult(Game2324Manager.RET_CODE_CONSUMELOG_FAIL, tabType, 0, 0, null);
                    }
                });
    }

    /**
     * A request that changes the user's points: on success the session keeps the new score and
     * today's points, the score is stored and broadcast, and base comes back; a refusal answers
     * base + 2, no answer base + 1.
     */
    private void sendScoreAction(String path, final int base, final LoginListener listener) {
        final String uid = userInfo.uid;
        CircleRequestManager.getInstance().post(path, CircleRequestManager.fields("userid", uid),
                new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (!CircleRequestManager.isSuccess(response)) {
                            listener.onIntResult(base + 2, score);
                            return;
                        }
                        score = response.optInt("currentjf", score);
                        todayScore = response.optInt("todayjf", todayScore);
                        ScoreManager.getInstance(context).saveLocalScore(uid, score);
                        GameAppTracker.getInstance().updateScore(score);
                        listener.onIntResult(base, score);
                    }

                    @Override
                    public void onFailure() {
                        listener.onIntResult(base + 1, score);
                    }
                });
    }

    // Switching between the accounts signed in on this device (the account screens).

    /**
     * Signs in the device's account uid with the device's token of it (from the accounts list),
     * without its password; reports as login (20 success, 21 failure) and announces the login.
     */
    public void switchAccount(final String uid, final String userName, String token, final LoginListener listener) {
        CircleRequestManager.getInstance().post("switchaccount", CircleRequestManager.fields("userid", uid, "token", token),
                new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (!CircleRequestManager.isSuccess(response)) {
                            listener.onLoginResult(21, userName);
                            return;
                        }
                        userInfo.uid = uid;
                        userInfo.sid = response.optString("sid", "");
                        userInfo.userName = userName;
                        userInfo.password = "";
                        userInfo.tel = "";
                        LoginPrefs.getInstance(context).saveUserInfo(userInfo);
                        receivedItems.clear();
                        requestAccountInfo(20, listener);
                    }

                    @Override
                    public void onFailure() {
                        listener.onLoginResult(21, userName);
                    }
                });
    }
}
