/*
 * Hosts a LoginView in a dialog and acts as its LoginListener, turning each login or registration
 * result into a toast and optionally passing it on. onCreate inflates the view, sizes the window
 * and registers this dialog with the view. onLoginResult then posts the state code to
 * LoginResultHandler, forwards it to the outer listener if one was given, resets the view and
 * closes the dialog on a success code. The list, int and full result callbacks are empty, so those
 * results are dropped.
 */
package com.evrotia.gamecenter.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.gau.go.game2324.R;
import com.gau.go.gostaticsdk.util.DisplayUtils;
import com.evrotia.gamecenter.account.LoginListener;
import com.evrotia.gamecenter.views.privilege.LoginView;

import java.util.List;

/**
 * 功能简述:登录对话框.
 */
public final class LoginDialog extends Dialog implements LoginListener {
    /**
     * context.
     */
    Context context;

    /**
     * 注册和登录view.
     */
    private LoginView loginView = null;

    /**
     * handler.
     */
    private Handler handler = new LoginResultHandler(this);

    /**
     * listener.
     */
    private LoginListener listener;

    /**
     * constructor.
     *
     * @param context
     *            - context.
     */
    public LoginDialog(final Context context) {
        super(context, R.style.LoginDialogStyle);
        this.context = context;
        // The one-argument form leaves no outer listener, so onLoginResult only queues the toast.
        listener = null;
    }

    /**
     * constructor.
     *
     * @param context
     *            - context.
     * @param listener
     *            - told of each result after the toast; may be null.
     */
    public LoginDialog(final Context context, final LoginListener listener) {
        // Chaining keeps the style and context setup in one place; the listener is set afterwards
        // because the chained constructor sets it to null.
        this(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LayoutInflater inflater = LayoutInflater.from(context);
        loginView = (LoginView) inflater.inflate(R.layout.login, null);
        setContentView(loginView);

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Same sizing as CommentDialog: the screen width less dpToPx(20).
        params.width = dm.widthPixels - DisplayUtils.dpToPx(20.0f);
        getWindow().setAttributes(params);
        // Unlike CommentDialog, a tap outside cancels this dialog.
        setCanceledOnTouchOutside(true);

        // Without this the view has nowhere to send results, and the dialog would never toast or
        // close.
        loginView.setLoginListener(this);
    }

    @Override
    public void onLoginResult(final int state, final String extra) {
        // The toast is queued rather than shown here, so it runs later on the looper of the thread
        // that built the dialog, not inside this call.
        handler.sendEmptyMessage(state);
        if (listener != null) {
            listener.onLoginResult(state, extra);
        }
        // The view is reset on every result, failures included, before any dismiss.
        loginView.reset();
        // 登录成功或注册成功时关闭对话框
        if (state == 20 || state == 10) {
            dismiss();
        }
    }

    /**
     * 回调接口.
     *
     * @param state
     *            - 状态.
     * @param list
     *            - 列表.
     */
    @Override
    public void onListResult(final int state, final List list) {
    }

    /**
     * 回调接口.
     *
     * @param type
     *            - 数据类型.
     * @param result
     *            - 结果.
     */
    @Override
    public void onIntResult(final int type, final int result) {
    }

    /**
     * 回调接口.
     *
     * @param state
     *            - 状态.
     * @param total
     *            - 总数.
     * @param receive
     *            - 领取数.
     * @param score
     *            - 积分.
     * @param giftlList
     *            - 列表.
     */
    @Override
    public void onFullResult(final int state, final int total, final int receive, final int score,
            final List giftlList) {
    }
}
