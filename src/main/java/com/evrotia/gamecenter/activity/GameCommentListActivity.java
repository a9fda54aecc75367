/*
 * Shows the comments for a game whose id comes from the intent, and lets a logged-in user publish
 * one. onCreate builds the views and calls loadComments, which shows progress and requests the
 * first ten entries through GameRequestManager. GameCommentListCallback receives the reply. The
 * publish button checks the login state: a logged-out user gets a toast and a login dialog, and
 * anyone else gets a comment dialog whose listener is bound to this activity. Fields such as
 * offset, comments and loading are package-visible for the helper classes built with this
 * activity.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.adapter.CommentAdapter;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.framework.ui.PageListView;
import com.evrotia.gamecenter.views.CommentDialog;
import com.evrotia.gamecenter.views.LoginDialog;

import java.util.List;

public class GameCommentListActivity extends BaseActivity implements
        View.OnClickListener {

    private UserSession userSession;
    private AppGameTitleChild titleView;
    private Button publishButton;
    PageListView listView;

    CommentAdapter commentAdapter;
    List comments;
    /**
     * Starts at 0, and loadComments passes the literal 0 rather than this field.
     */
    int offset = 0;
    Handler handler = new GameCommentHandler(this);

    TabTipsView tipsView;
    String gameId;

    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        gameId = intent.getStringExtra("intent_key_gameid");
        // A missing id ends the activity before any layout is set, so titleView stays null and
        // onDestroy skips the release.
        if (TextUtils.isEmpty(gameId)) {
            finish();
            return;
        }

        setContentView(R.layout.game_comment_list_layout);

        userSession = UserSession.getInstance();
        titleView = (AppGameTitleChild) findViewById(R.id.title_view);

        listView = (PageListView) findViewById(R.id.mListView);
        publishButton = (Button) findViewById(R.id.publishCommentBTN);
        tipsView = (TabTipsView) findViewById(R.id.tipsView);

        titleView.setTitleText("评论");

        publishButton.setOnClickListener(this);

        listView.setOnLoadMoreListener(new GameCommentLoadMoreListener(this));

        loadComments();
    }

    final void loadComments() {
        // Progress shows before the network check, and the offline error replaces it.
        tipsView.showProgress();
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Always asks for the first batch: offset 0, 10 items. The result is delivered to
            // GameCommentListCallback.
            GameRequestManager.getInstance()
                    .requestGameRanking(gameId, 0,
                            10,
                            new GameCommentListCallback(this));
        } else {
            tipsView.showError(null, new GameCommentRetryListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release is static, and the null check skips it when onCreate returned early.
        if (titleView != null) {
            AppGameTitleChild.release();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.publishCommentBTN:
            // Any login state other than 1 is treated as not logged in.
            if (userSession.getLoginState() != 1) {
                Toast.makeText(this, "请先登陆", Toast.LENGTH_LONG).show();
                new LoginDialog(this).show();
                // Leaving the switch here means the comment dialog is never opened for a
                // logged-out user.
                break;
            }
            new CommentDialog(this, gameId,
                    new GameCommentAdapterListener(this)).show();
            break;
        default:
            break;
        }
    }

}
