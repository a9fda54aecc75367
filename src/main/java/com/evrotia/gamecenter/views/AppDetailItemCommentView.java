/*
 * Shows the comment section of an app's detail page: a collapsible panel with a rotating arrow, a
 * count, rows of comments with up and down votes, a link to the full comment list, and an entry
 * for posting a comment that requires login. The loading, error and content states are shown by
 * swapping the visibility of three views. The vote and warning lists live only in this instance,
 * so the one-vote rule holds only for the life of this view. Its static submitVote receives the
 * view from the vote click listeners.
 */
package com.evrotia.gamecenter.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.activity.GameCommentListActivity;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.model.CommentParser;
import com.evrotia.gamecenter.request.CommentRequestManager;
import com.evrotia.gamecenter.account.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App详单的固定项目: 网络评论
 */
public class AppDetailItemCommentView extends FrameLayout implements View.OnClickListener {

    private LayoutInflater inflater;

    private LinearLayout bottomContainer;
    private LinearLayout bottomCommentsContainer;
    private View arrowIcon;
    private View topLine;
    private TextView commentNumText;
    private Button showMoreButton;

    private View loadView, errorView;
    private Button refreshButton;

    private RotateAnimation expandAnimation, collapseAnimation;

    /**
     * The first format parses full timestamps; the second shows them as year/month/day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private List comments;
    /**
     * The total from the caller, compared with the list size to decide whether more comments
     * exist.
     */
    private int commentCount;
    String gameId;
    /**
     * 开关状态改变的监听器
     */
    private ViewStateCallback toggleListener;

    /**
     * 已提示过重复投票的评论
     */
    List warnedCommentIds = new ArrayList();
    /**
     * 已投票的评论
     */
    List votedCommentIds = new ArrayList();

    Context context;

    /*
     * 点赞/点踩, 每条评论只能投一次
     */
    static void submitVote(AppDetailItemCommentView view, CommentParser comment, int type, TextView countText) {
        if (comment != null) {
            if (view.userManager.getLoginState() != 1) {
                Toast.makeText(view.context, "请先登陆", Toast.LENGTH_LONG).show();
                new LoginDialog(view.context).show();
            } else {
                String commentId = comment.commentId;
                if (view.votedCommentIds.contains(commentId)) {
                    if (!view.warnedCommentIds.contains(commentId)) {
                        Toast.makeText(view.context, "不允许重复的点赞/点踩", Toast.LENGTH_LONG).show();
                        view.warnedCommentIds.add(commentId);
                    }
                } else {
                    // The id is recorded before the request is sent, so a second tap is treated as
                    // a duplicate while the first is still pending.
                    view.votedCommentIds.add(comment.commentId);
                    // The count text must be a plain integer, as setComments writes it. Any other
                    // text makes parseInt throw.
                    countText.setText("" + (Integer.parseInt(countText.getText().toString()) + 1));
                    CommentRequestManager.getInstance().voteComment(view.userManager.getUserId(),
                            view.userManager.getSessionKey(), view.gameId, comment.commentId, type);
                }
            }
        }
    }

    public AppDetailItemCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public AppDetailItemCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AppDetailItemCommentView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.app_detailed_item_comment, this, true);

        bottomContainer = (LinearLayout) findViewById(R.id.bottomContainer);
        bottomCommentsContainer = (LinearLayout) findViewById(R.id.bottomCommentsContainer);
        arrowIcon = findViewById(R.id.arrowIconIV);
        topLine = findViewById(R.id.topLineView);
        commentNumText = (TextView) findViewById(R.id.commenNumTV);
        showMoreButton = (Button) findViewById(R.id.showMoreCommentBTN);

        loadView = findViewById(R.id.loadView);
        errorView = findViewById(R.id.errorView);
        refreshButton = (Button) findViewById(R.id.btn_refresh);

        /*
         * 监听器
         */
        findViewById(R.id.topContainerRL).setOnClickListener(this);
        findViewById(R.id.sendCommentLL).setOnClickListener(this);
        showMoreButton.setOnClickListener(this);

        // The count shows 0 until setComments supplies the total.
        commentNumText.setText("0");

        // The rotation is about the arrow's center. fillAfter keeps the arrow at 180 degrees after
        // expanding, and collapseAnimation turns it back to 0.
        expandAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        expandAnimation.setFillAfter(true);
        expandAnimation.setDuration(300);

        collapseAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        collapseAnimation.setFillAfter(true);
        collapseAnimation.setDuration(300);

        // The panel starts expanded, with the arrow rotated.
        expandComments();

        /*
         * session
         */
        userManager = UserSession.getInstance();
    }

    public final void setComments(List list, int total, String gameId) {
        this.gameId = gameId;
        // The header shows the total passed in, not the number of rows built.
        commentNumText.setText(total + "");
        comments = list;
        commentCount = total;
        bottomCommentsContainer.removeAllViews();

        for (Iterator iter = comments.iterator(); iter.hasNext();) {

            final CommentParser comment = (CommentParser) iter.next();

            View commentItem = inflater.inflate(R.layout.app_detailed_item_comment_child, null);

            TextView nameTV = ((TextView) commentItem.findViewById(R.id.commentNameTV));
            TextView dateText = (TextView) commentItem.findViewById(R.id.commentDateTV);
            TextView contentTV = (TextView) commentItem.findViewById(R.id.commentContentTV);
            final TextView downNumTV = (TextView) commentItem.findViewById(R.id.commentDNumTV);
            final TextView upNumTV = (TextView) commentItem.findViewById(R.id.commentUNumTV);

            nameTV.setText(comment.userName);
            String displayDate = "";
            String parseDate = comment.date;
            if (!TextUtils.isEmpty(parseDate)) {
                try {
                    displayDate = shortDateFormat.format(dateFormat.parse(parseDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            dateText.setText(displayDate);
            contentTV.setText(comment.content);

            downNumTV.setText(comment.downCount + "");
            upNumTV.setText(comment.upCount + "");

            // The up and down mask buttons each get a listener holding the comment and the count
            // text that submitVote will raise.
            commentItem.findViewById(R.id.commentUMaskBTN).setOnClickListener(
                    new UpVoteClickListener(this, comment, upNumTV));
            commentItem.findViewById(R.id.commentDMaskBTN).setOnClickListener(
                    new DownVoteClickListener(this, comment, downNumTV));

            bottomCommentsContainer.addView(commentItem);
        }

        // Show-more is grey and disabled once every comment is shown: 5 rows with a total of 5
        // disables it, and 5 rows with a total of 12 enables it.
        if (comments.size() >= this.commentCount) {
            showMoreButton.setBackgroundColor(Color.GRAY);
            showMoreButton.setTextColor(Color.WHITE);
            showMoreButton.setEnabled(false);
        } else {
            showMoreButton.setBackgroundResource(R.drawable.app_common_button_bg_selector);
            showMoreButton.setTextColor(Color.parseColor("#707070"));
            showMoreButton.setEnabled(true);
        }

        showComments();
    }

    /**
     * Existing rows are not cleared here. A placeholder text is added with 10-pixel top and bottom
     * margins.
     */
    public final void addEmptyComment(String gameId) {
        this.gameId = gameId;
        TextView emptyText = new TextView(getContext());
        emptyText.setText("暂无评论");
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(-2, -2);
        emptyParams.gravity = Gravity.CENTER_HORIZONTAL;
        emptyParams.setMargins(0, 10, 0, 10);
        bottomCommentsContainer.addView(emptyText, emptyParams);
        showComments();
    }

    public final void showLoading() {
        loadView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        bottomCommentsContainer.setVisibility(View.GONE);
    }

    public final void showError(View.OnClickListener listener) {
        errorView.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.GONE);
        bottomCommentsContainer.setVisibility(View.GONE);
        // A null listener keeps whatever refresh listener was set before.
        if (listener != null) {
            refreshButton.setOnClickListener(listener);
        }
    }

    private void showComments() {
        loadView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        bottomCommentsContainer.setVisibility(View.VISIBLE);
    }

    /*
     * 展开评论
     */
    private void expandComments() {
        bottomContainer.setVisibility(VISIBLE);
        arrowIcon.startAnimation(expandAnimation);
        topLine.setVisibility(VISIBLE);
    }

    public final void setToggleListener(ViewStateCallback listener) {
        this.toggleListener = listener;
    }

    /*
     * 评论session
     */
    UserSession userManager;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.topContainerRL: {
            // 切换显示ITEM内容
            if (bottomContainer.getVisibility() == GONE) {
                expandComments();
                if (toggleListener != null) {
                    toggleListener.onStateChanged(true, bottomContainer);
                }
            } else {
                bottomContainer.setVisibility(GONE);
                arrowIcon.startAnimation(collapseAnimation);
                topLine.setVisibility(GONE);
                if (toggleListener != null) {
                    toggleListener.onStateChanged(false, bottomContainer);
                }
            }
            break;
        }

        case R.id.showMoreCommentBTN: {
            /*
             * 查看更多评论
             */
            Intent intent = new Intent(context, GameCommentListActivity.class);

            intent.putExtra("intent_key_gameid", gameId);
            ((Activity) context).startActivityForResult(intent, 20901);
            GameActionHelper.recordAction(context, Integer.valueOf(113), "page_005");
            break;
        }
        case R.id.sendCommentLL: {
            /*
             * 发表评论
             */
            if (userManager.getLoginState() != 1) {
                Toast.makeText(context, "请先登陆", Toast.LENGTH_LONG).show();
                new LoginDialog(context).show();
                return;
            }
            GameActionHelper.recordAction(context, Integer.valueOf(113), "page_004");
            // The dialog gets the game id and a callback that is given this view.
            new CommentDialog(context, gameId, new CommentSubmitCallback(this)).show();
            break;
        }

        }
    }
}
