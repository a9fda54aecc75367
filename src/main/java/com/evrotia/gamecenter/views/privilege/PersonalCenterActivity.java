/*
 * Builds the page from the session's name and today's points, connects each button to its own
 * listener, and loads the score again every time the screen comes to the front. A waited-for
 * action goes through awaitAnswer, which shows the waiting dialog and makes a new listener for the
 * request to answer. That listener turns the answer into handler messages 1 and 2. stopWaiting
 * clears the field, so a later answer from the old listener is dropped.
 */
package com.evrotia.gamecenter.views.privilege;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.LoginListener;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

import java.util.List;

/**
 * The signed-in user's page (from the Privilege Center header): name, current score, my gifts,
 * score centre, how to get points, and logout; daily sign, exchange and task reward (answers reach
 * handleMessageOne / handleMessageTwo through the handler), the coin log and my favourites.
 */
public class PersonalCenterActivity extends Activity {
    TextView scoreView;
    TextView todayScoreView;
    WaitingDialog waitingDialog;
    final Handler handler = new PersonalCenterHandler(this);
    /** The listener of the answer the screen waits for; null when it waits for none. */
    volatile LoginListener sessionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center);
        ((AppGameTitleChild) findViewById(R.id.title_view)).setTitleText(R.string.personal_center_title);
        ((TextView) findViewById(R.id.tvUserName)).setText(UserSession.getInstance().getUserName());
        scoreView = (TextView) findViewById(R.id.tvScore);
        todayScoreView = (TextView) findViewById(R.id.tvTodayScore);
        // Shown at once from the session and replaced when message 2 brings a newer value.
        todayScoreView.setText(getString(R.string.personal_today_score, UserSession.getInstance().getTodayScore()));
        waitingDialog = new WaitingDialog(this);
        // The dismiss listener is set once here, so every way the dialog closes goes through it.
        waitingDialog.setOnDismissListener(new PersonalCenterDismissListener(this));
        findViewById(R.id.btnDailySign).setOnClickListener(new DailySignClickListener(this));
        findViewById(R.id.btnExchange).setOnClickListener(new ExchangeClickListener(this));
        findViewById(R.id.btnTaskReward).setOnClickListener(new TaskRewardClickListener(this));
        findViewById(R.id.btnCoinLog).setOnClickListener(new GCoinLogClickListener(this));
        findViewById(R.id.btnFavorites).setOnClickListener(new MyFavoritesClickListener(this));
        findViewById(R.id.btnMyGifts).setOnClickListener(new PrivilegeListClickListener(this));
        findViewById(R.id.btnScoreCenter).setOnClickListener(new ScoreCenterClickListener(this));
        findViewById(R.id.btnScoreRules).setOnClickListener(new WebContentClickListener(this));
        findViewById(R.id.btnLogout).setOnClickListener(new PersonalCenterClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, not only on create, with a new task each time.
        new ScoreLoadTask(this).execute();
    }

    /** Logs the user out and leaves the page. */
    static void handleClick(PersonalCenterActivity activity) {
        // Logout has already returned when finish is called.
        UserSession.getInstance().logout();
        activity.finish();
    }

    /** Shows the waiting dialog and returns the listener that the session's answer reaches. */
    LoginListener awaitAnswer() {
        waitingDialog.show();
        // Each call makes a new listener object that replaces the old one, so only the newest
        // request's answers pass the identity check below.
        sessionListener = new LoginListener() {
            public void onIntResult(int code, int score) {
                // An answer from a listener that was replaced, or that arrives after stopWaiting
                // set the field to null, fails this check and is dropped.
                if (sessionListener == this) {
                    handler.obtainMessage(1, code, 0).sendToTarget();
                    // Codes ending in 0 (70, 80, 90) also send the new score, with today's points
                    // read from the session. A code such as 72 only gives a toast.
                    if (code % 10 == 0) {
                        handler.obtainMessage(2, score, UserSession.getInstance().getTodayScore()).sendToTarget();
                    }
                }
            }

            public void onLoginResult(int state, String extra) {
            }

            public void onListResult(int state, List list) {
            }

            public void onFullResult(int state, int total, int receive, int score, List list) {
            }
        };
        return sessionListener;
    }

    /** Closing the waiting dialog ends the wait: a later answer changes the session, not this screen. */
    static void stopWaiting(PersonalCenterActivity activity) {
        activity.sessionListener = null;
    }

    /** An answer of daily sign (70-72), exchange (80-82) or task reward (90-92), told by a toast. */
    void handleMessageOne(Message msg) {
        // The dialog closes first, whatever the code is.
        waitingDialog.dismiss();
        int text;
        switch (msg.arg1) {
            case 70: text = R.string.personal_sign_success; break;
            case 72: text = R.string.personal_sign_repeated; break;
            case 80: text = R.string.personal_exchange_success; break;
            case 82: text = R.string.privilege_not_enough; break;
            case 90: text = R.string.personal_task_reward_success; break;
            case 92: text = R.string.personal_task_reward_none; break;
            // Any other code, such as 71, 81 or 91, shows the network error text.
            default: text = R.string.network_error; break;
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** The new score (arg1) and today's points (arg2). */
    void handleMessageTwo(Message msg) {
        // arg1 is the score the answer carried; arg2 holds today's points, read from the session
        // when the answer came in.
        scoreView.setText(getString(R.string.privilege_cur_score, msg.arg1));
        todayScoreView.setText(getString(R.string.personal_today_score, msg.arg2));
    }
}
