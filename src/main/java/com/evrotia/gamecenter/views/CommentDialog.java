/*
 * Shows a fixed-width dialog where a signed-in user types a comment on one game and sends it to
 * the server. onCreate inflates the layout, sizes the window and wires the send button to onClick.
 * onClick checks the login state and the text, then builds a JSON body from the user session, the
 * game id and the text, and hands it to HttpClient with an EmptyResultCallback. Each failure path
 * before the request calls onFailure on a MessageListener built around this dialog. The
 * constructor creates the WaitingDialog that onClick shows while sending.
 */
package com.evrotia.gamecenter.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.gau.go.gostaticsdk.util.DisplayUtils;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.EmptyResultCallback;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.callbacks.ExchangeListener;
import com.evrotia.gamecenter.framework.controller.ListParser;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.util.HeaderBuilder;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

import org.json.JSONObject;

/**
 * 功能简述:评论对话框.
 */
public final class CommentDialog extends Dialog implements View.OnClickListener {

    /**
     * context.
     */
    Context context;

    /**
     * callback.
     */
    CommentPublishListener callback;

    /**
     * 游戏id.
     */
    private String gameId;

    /**
     * 评论输入框.
     */
    private EditText commentInput;

    /**
     * 发表评论按钮.
     */
    private Button sendButton;

    /**
     * layout.
     */
    private RelativeLayout layout;

    /**
     * 加载动画.
     */
    WaitingDialog loadingDialog;

    /**
     * 用户数据.
     */
    private UserSession userSession;

    /**
     * constructor.
     *
     * @param context
     *            - context.
     * @param id
     *            - 游戏id.
     * @param listener
     *            - 评论监听器.
     */
    public CommentDialog(final Context context, final String id, final CommentPublishListener listener) {
        // The dialog uses the same window style as LoginDialog.
        super(context, R.style.LoginDialogStyle);
        this.context = context;
        gameId = id;
        // Created once per dialog and reused for every send.
        loadingDialog = new WaitingDialog(context);
        callback = listener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LayoutInflater inflater = LayoutInflater.from(context);
        layout = (RelativeLayout) inflater.inflate(R.layout.publish_game_comment_dialog, null);
        setContentView(layout);

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is the screen width less the pixel value dpToPx returns for 20; for example,
        // if that is 60 on a 1080-pixel-wide screen, the dialog is 1020 pixels wide.
        params.width = dm.widthPixels - DisplayUtils.dpToPx(20.0f);
        getWindow().setAttributes(params);
        // A tap outside the window does not close it, so typed text stays; LoginDialog sets this
        // to true instead.
        setCanceledOnTouchOutside(false);

        // The session is fetched once here and used by every later click.
        userSession = UserSession.getInstance();

        sendButton = (Button) layout.findViewById(R.id.sendCommentBTN);
        commentInput = (EditText) layout.findViewById(R.id.gameCommentET);

        sendButton.setOnClickListener(this);
    }

    /**
     * resultHandler.
     */
    Handler resultHandler = new CommentResultHandler(this);

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.sendCommentBTN:
                // 登录状态为1表示已登录
                if (userSession.getLoginState() != 1) {
                    // Any state other than 1 blocks the send: the user gets a toast and a new
                    // LoginDialog opens on top, while this dialog and its text stay open.
                    Toast.makeText(context, "请先登陆", Toast.LENGTH_LONG).show();
                    final LoginDialog loginDialog = new LoginDialog(context);
                    loginDialog.show();
                } else {
                    final String content = commentInput.getText().toString();
                    // isEmpty only rejects null or zero-length text, so a comment made only of
                    // spaces is still sent.
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(context, "请输入评论内容", Toast.LENGTH_LONG).show();
                    } else {
                        // The waiting dialog is shown before the user id check, so the no-id
                        // failure path also runs with it showing.
                        loadingDialog.show();
                        final GameRequestManager manager = GameRequestManager.getInstance();
                        final String userId = userSession.getUserId();
                        final String userName = userSession.getUserName();
                        final ExchangeListener resultCallback = new MessageListener(CommentDialog.this);
                        // With no user id no request is made and the listener gets onFailure
                        // straight away.
                        if (TextUtils.isEmpty(userId)) {
                            resultCallback.onFailure();
                        } else {
                            // 组装评论参数并提交到服务器
                            try {
                                JSONObject object = manager.createBaseJson();
                                // When the manager gives no base object, a new one is built
                                // holding only the phead header, so the four fields below are
                                // still sent.
                                if (object == null) {
                                    object = new JSONObject();
                                    object.put("phead", HeaderBuilder.buildHeader(manager.context));
                                }
                                object.put("userid", userId);
                                object.put("username", userName);
                                object.put("gameid", gameId);
                                object.put("content", content);
                                final String requestKey = GameRequestManager.generateRequestId();
                                // The key is marked pending before the request starts, and the
                                // same key is passed to EmptyResultCallback.
                                manager.pendingRequests.put(requestKey, true);
                                final String url = ListParser.getRequestUrl(manager.context, 31);
                                // HttpClient gets the manager's context, the URL, the JSON body as
                                // a string and an EmptyResultCallback wrapping the listener and
                                // the pending key.
                                HttpClient.request(manager.context, url, 0, JsonUtils.toStringValue(object),
                                        new EmptyResultCallback(manager, resultCallback, requestKey));
                            } catch (final Exception e) {
                                // An exception while building the JSON or starting the request is
                                // logged and reported through the same onFailure as the no-id
                                // case.
                                e.printStackTrace();
                                resultCallback.onFailure();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
