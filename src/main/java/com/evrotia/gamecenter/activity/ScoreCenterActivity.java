/*
 * Shows the logged-in user's score center: name, today's score progress, privileges, score tasks
 * and a sign-in button. onCreate registers a receiver for score-change, login and logout
 * broadcasts, binds the views, and calls refreshLoginState, which sets the name and starts
 * ScoreLoadTask when logged in. loadScoreInfo then posts the user id, and the reply goes to
 * ScoreCenterCallback. updateScoreInfo stores the PrivilegeGroup and passes it to the privilege
 * unit, the task view and UserSession, and refreshProgress draws today's score against its limit.
 * onResume reloads stored score records so task completion and progress stay current.
 */
package com.evrotia.gamecenter.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.ExchangeListener;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.callbacks.ScoreCenterResponseHandler;
import com.evrotia.gamecenter.callbacks.ScoreManager;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.controller.ListParser;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.framework.util.HeaderBuilder;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.model.PrivilegeGroup;
import com.evrotia.gamecenter.privilegecenter.PrivilegeTypeUnit;
import com.evrotia.gamecenter.scorecenter.ScoreDownloadTask;
import com.evrotia.gamecenter.views.mygame.ScoreTextView;

import java.util.List;

import org.json.JSONObject;

public class ScoreCenterActivity extends Activity {

    private TextView usernameText;
    ScoreTextView scoreText;
    /**
     * Null until the first reply arrives, and refreshProgress does nothing while it is null.
     */
    PrivilegeGroup scoreInfo;
    TabTipsView tipsView;
    RelativeLayout todayScoreLayout;
    private RelativeLayout userInfoLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    ScoreDownloadTask scoreDownloadTask;
    /**
     * Score records for the current user from ScoreManager, matched against the server's task
     * items by setTasks and updateCompletion.
     */
    List cachedItems;

    PrivilegeTypeUnit privilegeUnit;
    ImageButton signButton;

    private BroadcastReceiver scoreReceiver;
    Handler handler = new ScoreCenterHandler(this);

    /**
     * A null info is ignored, leaving the views as they were.
     */
    void updateScoreInfo(PrivilegeGroup info) {
        if (info != null) {
            scoreInfo = info;
            privilegeUnit.bindData(info.privilege);
            // Today's score is stored in the session because refreshProgress reads it from there.
            UserSession.getInstance().setTodayScore(info.todayScore);
            String uid = UserSession.getInstance().getUserId();
            // Records are loaded here only for a user id other than "000".
            if (!uid.equals("000")) {
                cachedItems = ScoreManager.getInstance(this).loadScoreRecords(uid);
                scoreDownloadTask.setTasks(info.items, cachedItems);
            }
            refreshProgress();
            // If the id check skipped loading and nothing was cached earlier, records are loaded
            // here for whatever id the session holds.
            if (cachedItems == null) {
                cachedItems = ScoreManager.getInstance(this).loadScoreRecords(uid);
            }
            scoreDownloadTask.setTasks(info.items, cachedItems);
        }
    }

    void showScoreViews() {
        privilegeUnit.setVisibility(View.VISIBLE);
        todayScoreLayout.setVisibility(View.VISIBLE);
        signButton.setVisibility(View.VISIBLE);
        scoreDownloadTask.setVisibility(View.VISIBLE);
    }

    void openSigning() {
        // ClickGuard stops repeated taps from opening SigningActivity more than once.
        if (ClickGuard.canClick()) {
            ClickGuard.markClicked();
            startActivity(new Intent(this, SigningActivity.class));
        }
    }

    void hideScoreViews() {
        privilegeUnit.setVisibility(View.GONE);
        todayScoreLayout.setVisibility(View.GONE);
        signButton.setVisibility(View.GONE);
        scoreDownloadTask.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the layout is set, and onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_2324gamecenter_scorechange");
        filter.addAction("action_2324gamecenter_personalLogin");
        filter.addAction("action_2324gamecenter_personalLogout");
        scoreReceiver = new ScoreChangeReceiver(this);
        registerReceiver(scoreReceiver, filter);

        setContentView(R.layout.score_center_layout);
        findViewById(R.id.layout_back).setOnClickListener(
                new ScoreCenterCloseListener(this));
        findViewById(R.id.scoreExplainIconFL).setOnClickListener(
                new ScoreCenterWebClickListener(this));

        usernameText = (TextView) findViewById(R.id.textViewLoginUsername);

        scoreText = (ScoreTextView) findViewById(R.id.alreadyScore);

        tipsView = (TabTipsView) findViewById(R.id.tipsView);
        todayScoreLayout = (RelativeLayout) findViewById(R.id.today_get_score);
        userInfoLayout = (RelativeLayout) findViewById(R.id.rlUserInfo);
        userInfoLayout.setOnClickListener(new ScoreCenterPersonalClickListener(this));

        usernameText = (TextView) findViewById(R.id.textViewLoginUsername);
        scoreText = (ScoreTextView) findViewById(R.id.alreadyScore);
        privilegeUnit = (PrivilegeTypeUnit) findViewById(R.id.privilegeItem);
        scoreDownloadTask = (ScoreDownloadTask) findViewById(R.id.scoreDownloadTaskView);
        progressText = (TextView) findViewById(R.id.today_getscore_progress_text);
        progressBar = (ProgressBar) findViewById(R.id.today_getscore_progress);
        signButton = (ImageButton) findViewById(R.id.signBtn);
        signButton.setOnClickListener(new SignClickListener(this));

        refreshLoginState();
        // The score request is sent only when the login state is 1.
        if (UserSession.getInstance().getLoginState() == 1) {
            loadScoreInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String uid = UserSession.getInstance().getUserId();// 用户id
        // Uses the same "000" check as loadScoreInfo; for that id nothing is reloaded.
        if (!uid.equals("000")) {
            cachedItems = ScoreManager.getInstance(this).loadScoreRecords(uid);
            scoreDownloadTask.updateCompletion(cachedItems);
            refreshProgress();
        }
    }

    final void refreshProgress() {
        if (scoreInfo == null) {
            return;
        }
        int current = UserSession.getInstance().getTodayScore();
        // A session value of -1 is replaced by the server's todayScore, which is then written back
        // to the session.
        if (current == -1) {
            current = scoreInfo.todayScore;
            UserSession.getInstance().setTodayScore(current);
        }
        String text = current + "/" + scoreInfo.todayScoreLimit;
        progressText.setText(text);
        // The percentage is computed in integers and rounds down: 37 against a limit of 50 shows
        // "37/50" and a progress of 3700/50 = 74.
        int i = current * 100 / scoreInfo.todayScoreLimit;
        progressBar.setProgress(i);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate.
        unregisterReceiver(scoreReceiver);
        super.onDestroy();
    }

    final void loadScoreInfo() {
        String uid = UserSession.getInstance().getUserId();
        if (!uid.equals("000")) {
            tipsView.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetworkAvailable(this)) {
                tipsView.showProgress();
                GameRequestManager requestManager = GameRequestManager.getInstance();
                ExchangeListener listener = new ScoreCenterCallback(this);
                // An empty id fails at once through the listener, and no request is sent.
                if (TextUtils.isEmpty(uid)) {
                    listener.onFailure();
                } else {
                    try {
                        // When the manager returns no base JSON, a new object holding only the
                        // "phead" header is built.
                        JSONObject params = requestManager.createBaseJson();
                        if (params == null) {
                            params = new JSONObject();
                            params.put("phead", HeaderBuilder.buildHeader(requestManager.context));
                        }
                        params.put("userid", uid);
                        String requestId = GameRequestManager.generateRequestId();
                        // The request id is marked pending before the post, and the same id is
                        // given to ScoreCenterResponseHandler.
                        requestManager.pendingRequests.put(requestId, true);
                        String url = ListParser.getRequestUrl(requestManager.context, 35);
                        HttpClient.request(requestManager.context, url, 0,
                                JsonUtils.toStringValue(params),
                                new ScoreCenterResponseHandler(requestManager, requestId, listener));
                    } catch (Exception e) {
                        // Any exception while building or sending the request is reported as a
                        // failure through the listener.
                        e.printStackTrace();
                        listener.onFailure();
                    }
                }
            } else {
                // When offline, the tips view was made visible above and now shows an error with a
                // retry listener instead of progress.
                tipsView.showError(null, new ScoreCenterRetryClickListener(this));
            }
        }
    }

    final void refreshLoginState() {
        if (UserSession.getInstance().getLoginState() == 1) {
            usernameText.setText(UserSession.getInstance().getUserName());
            // ScoreLoadTask is bound to this activity and runs only for logged-in users.
            new ScoreLoadTask(this).execute();
        } else {
            usernameText.setText(R.string.privilege_login_and_reg);
        }
    }

}
