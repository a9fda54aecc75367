/*
 * A form whose child views come from inflation. onFinishInflate finds them, connects the submit,
 * mode-switch and help taps to their listeners, and shows the form for the starting mode.
 * sessionListener passes only login results on; its list, int and full result methods do nothing.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.LoginListener;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

import java.util.List;

/**
 * The login / register form (layout login): loginMode 1 logs in, -1 registers. The session's
 * results come to sessionListener, which closes the waiting dialog and hands them on to the
 * listener set with setLoginListener, on the UI thread.
 */
public class LoginView extends LinearLayout {
    Context context;
    /**
     * Starts in login mode; refreshView treats any value other than 1 as register.
     */
    int loginMode = 1;
    EditText usernameEdit;
    EditText passwordEdit;
    CheckBox bindPhoneCheckBox;
    WaitingDialog waitingDialog;
    private TextView titleText;
    private Button submitButton;
    private Button modeButton;
    private LoginListener loginListener;

    /**
     * Final and built with the view, so the same object can be handed out for every request the
     * form makes.
     */
    final LoginListener sessionListener = new LoginListener() {
        @Override
        public void onLoginResult(final int state, final String extra) {
            // Posting instead of acting at once lets a result that arrives on any thread reach the
            // dialog and the listener on the UI thread, in the order the results arrived.
            post(new Runnable() {
                @Override
                public void run() {
                    // A dialog that was never set is skipped.
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                    // With no listener set, the result is lost once the dialog has closed.
                    if (loginListener != null) {
                        loginListener.onLoginResult(state, extra);
                    }
                }
            });
        }

        @Override
        public void onListResult(int state, List list) {
        }

        @Override
        public void onIntResult(int type, int result) {
        }

        @Override
        public void onFullResult(int state, int total, int receive, int score, List list) {
        }
    };

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.tvLoginTitle);
        usernameEdit = (EditText) findViewById(R.id.etUsername);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        bindPhoneCheckBox = (CheckBox) findViewById(R.id.cbBindPhone);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        modeButton = (Button) findViewById(R.id.btnSwitchMode);
        submitButton.setOnClickListener(new LoginSubmitListener(this));
        modeButton.setOnClickListener(new LoginModeToggleListener(this));
        findViewById(R.id.tvLoginHelp).setOnClickListener(new LoginHelpClickListener(this));
        // Runs only after the views are found; refreshView called before inflation ends would meet
        // null fields.
        refreshView();
    }

    /** Shows the form of the current mode: the phone binding only when registering. */
    void refreshView() {
        // The title, the submit text, the switch text and the check box all follow this one flag,
        // so they always agree.
        boolean login = loginMode == 1;
        titleText.setText(login ? R.string.login_title : R.string.regist_title);
        submitButton.setText(login ? R.string.login_title : R.string.regist_title);
        modeButton.setText(login ? R.string.login_to_regist : R.string.regist_to_login);
        // GONE rather than INVISIBLE, so the login form leaves no gap where the check box stood.
        bindPhoneCheckBox.setVisibility(login ? View.GONE : View.VISIBLE);
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    /** Clears the password after a result, so the next try starts from the user name. */
    public void reset() {
        passwordEdit.setText("");
    }
}
