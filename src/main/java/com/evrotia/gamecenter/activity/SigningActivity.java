/*
 * Shows a month calendar for daily sign-in and a container that sends the sign-in itself. onCreate
 * binds the views, titles the calendar with the current year and a two-digit month, and calls
 * loadSigningInfo, which posts the user id and hands the reply to TopicCallback with
 * SigningCallback as its listener. A click on the container while signed is false shows a waiting
 * dialog and posts a sign-in request, whose reply flows through IntegralResponseHandler to
 * SigningScoreCallback. Both requests build the same JSON body and mark their request id as
 * pending in GameRequestManager before posting.
 */
package com.evrotia.gamecenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.callbacks.ExchangeListener;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.callbacks.IntegralResponseHandler;
import com.evrotia.gamecenter.callbacks.TopicCallback;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.controller.ListParser;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.util.HeaderBuilder;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.model.SigningInfo;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;
import com.squareup.timessquare.CalendarView;

import java.util.Calendar;

import org.json.JSONObject;

public class SigningActivity extends BaseActivity implements View.OnClickListener {

    
    
    private AppGameTitleChild titleView;
    CalendarView calendarView;// 月历  
    private TextView calendarTitle;             // 月历标题
    TextView ruleText;                      // 规则按钮
    TextView continuousDaysText;                     // 连续签到天数显示
    RelativeLayout signingContainer;           // 签到控件指引
    TabTipsView tipsView;
    SigningInfo signingInfo;
    /**
     * Today's date from Calendar, where month is 0-based as Calendar.MONTH returns it.
     */
    int year, month, day;
    private UserSession userSession;
    
    
    WaitingDialog signingDialog;
    /**
     * A click on the container sends a request only while this is false.
     */
    boolean signed = false;
    
    
    Handler handler = new SigningHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signing_layout);

        userSession = UserSession.getInstance();
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        titleView = (AppGameTitleChild) findViewById(R.id.title_view);

        titleView.showBackButton();                // 设置返回键为可见状态
        calendarTitle = (TextView) findViewById(R.id.calendarTitleTV);                              // 月历标题
        ruleText = (TextView) findViewById(R.id.ruleTV);                                        // 规则按钮
        continuousDaysText = (TextView) findViewById(R.id.continuousDayNumTV);                               // 连续签到天数显示
        signingContainer = (RelativeLayout) findViewById(R.id.signingContainerLL);                     // 签到控件指引
        
        signingContainer.setClickable(false);
        tipsView = (TabTipsView) findViewById(R.id.tipsView);

        signingContainer.setOnClickListener(this);
        
        
        titleView.setTitleText("签到");

        calendarView.a(this);

        Calendar c = Calendar.getInstance();

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        
        // Calendar months run from 0 to 11, so one is added for display.
        int currM = month + 1;
        // Months below 10 get a leading zero, so month 3 shows as "03" and month 11 as "11".
        calendarTitle.setText(year + "  ·  " + ((currM <= 9) ? ("0" + currM) : currM) + "月");

        signingDialog = new WaitingDialog(this);
        loadSigningInfo();
    }

    final void loadSigningInfo() {
        
        
        // Progress shows before the network check, and when offline it is replaced by a retry
        // error.
        tipsView.showProgress();
        if (NetworkUtils.isNetworkAvailable(this)) {
            GameRequestManager requestManager = GameRequestManager.getInstance();
            String uid = userSession.getUserId();
            ExchangeListener listener = new SigningCallback(this);
            // An empty user id fails through SigningCallback without sending a request.
            if (TextUtils.isEmpty(uid)) {
                listener.onFailure();
            } else {
                try {
                    JSONObject params = requestManager.createBaseJson();
                    // This is the same fallback as the sign-in request: a new object holding only
                    // "phead".
                    if (params == null) {
                        params = new JSONObject();
                        params.put("phead", HeaderBuilder.buildHeader(requestManager.context));
                    }
                    params.put("userid", uid);
                    String requestId = GameRequestManager.generateRequestId();
                    // The id is marked pending before the post. TopicCallback
                    // receives the same id.
                    requestManager.pendingRequests.put(requestId, true);
                    // Endpoint 32 is used for the signing info, while the sign-in click uses 33.
                    String url = ListParser.getRequestUrl(requestManager.context, 32);
                    HttpClient.request(requestManager.context, url, 0,
                            JsonUtils.toStringValue(params),
                            new TopicCallback(requestManager, listener, requestId));
                } catch (Exception e) {
                    // Any exception while building or posting is reported through the listener.
                    e.printStackTrace();
                    listener.onFailure();
                }
            }
        } else {
            tipsView.showError(null, new SigningRetryClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released unconditionally, since onCreate has no early return and titleView is always
        // set.
        AppGameTitleChild.release();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signingContainerLL:                     // 签到控件指引
                if (signed == false) {
                    // The dialog shows before the user-id check, so an empty id reaches
                    // SigningScoreCallback.onFailure while the dialog is open.
                    signingDialog.show();
                    GameRequestManager requestManager = GameRequestManager.getInstance();
                    String uid = userSession.getUserId();
                    ExchangeListener listener = new SigningScoreCallback(this);
                    if (TextUtils.isEmpty(uid)) {
                        listener.onFailure();
                        // Leaving the switch here skips the request when the id is empty.
                        break;
                    }
                    try {
                        JSONObject params = requestManager.createBaseJson();
                        if (params == null) {
                            params = new JSONObject();
                            params.put("phead", HeaderBuilder.buildHeader(requestManager.context));
                        }
                        params.put("userid", uid);
                        String requestId = GameRequestManager.generateRequestId();
                        // The same pending id is passed to IntegralResponseHandler.
                        requestManager.pendingRequests.put(requestId, true);
                        String url = ListParser.getRequestUrl(requestManager.context, 33);
                        HttpClient.request(requestManager.context, url, 0,
                                JsonUtils.toStringValue(params),
                                new IntegralResponseHandler(requestManager, listener, requestId));
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure();
                    }
                }
                break;
            default:
                break;
        }
    }

}
