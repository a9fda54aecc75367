/*
 * Turns a login or registration state code into a short toast in the LoginDialog's context.
 * LoginDialog posts each code as the message's what field, and the cases follow the string
 * resources: 20 to 23 for login results and 10 to 14 for registration results.
 */
package com.evrotia.gamecenter.views;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gau.go.game2324.R;

/**
 * 功能简述:登录结果消息处理器.
 */
final class LoginResultHandler extends Handler {
    /**
     * 登录结果窗口.
     */
    final LoginDialog dialog;

    /**
     * Constructor with param dialog.
     *
     * @param dialog
     *            the dialog.
     */
    LoginResultHandler(final LoginDialog dialog) {
        // The no-argument Handler constructor binds to the looper of the creating thread, which
        // here is whichever thread constructs the LoginDialog.
        super();
        this.dialog = dialog;
    }

    /**
     * 消息处理.
     *
     * @param msg
     *            - msg
     */
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 20:
                Toast.makeText(dialog.context, R.string.login_success, Toast.LENGTH_SHORT).show();
                break;
            case 22:
                Toast.makeText(dialog.context, R.string.login_username_error, Toast.LENGTH_SHORT).show();
                break;
            case 23:
                Toast.makeText(dialog.context, R.string.login_pwd_error, Toast.LENGTH_SHORT).show();
                break;
            case 21:
                Toast.makeText(dialog.context, R.string.login_failed, Toast.LENGTH_SHORT).show();
                break;
            case 10:
                Toast.makeText(dialog.context, R.string.regist_success, Toast.LENGTH_SHORT).show();
                break;
            case 13:
                Toast.makeText(dialog.context, R.string.regist_username_exist, Toast.LENGTH_SHORT).show();
                break;
            case 14:
                Toast.makeText(dialog.context, R.string.regist_phone_had_bind, Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(dialog.context, R.string.regist_failed, Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText(dialog.context, R.string.regist_username_error, Toast.LENGTH_SHORT).show();
                break;
            // Any other code, such as 0 or 15, shows nothing.
            default:
                break;
        }
        // The base Handler.handleMessage is empty, so this adds no behaviour.
        super.handleMessage(msg);
    }
}
