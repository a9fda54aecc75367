/*
 * Serves two kinds of comment list. A CommentInfo entry is drawn as a CircleComentItem. Any other
 * entry is taken as a CommentParser and drawn in an inflated row whose up and down buttons carry
 * that comment as their tag and send clicks back to onClick. onClick checks sign-in, refuses a
 * second vote on the same comment within this adapter, counts the vote locally and sends it
 * through GameRequestManager.
 */
package com.evrotia.gamecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.gamecircle.CircleComentItem;
import com.evrotia.gamecenter.model.circle.CommentInfo;
import com.evrotia.gamecenter.model.CommentParser;
import com.evrotia.gamecenter.views.LoginDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能简述:游戏评论列表适配器, 每条评论可点赞/点踩一次.
 */
public class CommentAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private List comments;
    /**
     * The game the votes are sent for; it is null when the two-argument constructor is used.
     */
    private final String gameId;
    /**
     * 已投票的评论
     */
    private final List votedCommentIds = new ArrayList();

    public CommentAdapter(Context context, List comments, String gameId) {
        this.context = context;
        this.comments = comments;
        this.gameId = gameId;
    }

    /** The comments under a circle post (CommentInfo), each a CircleComentItem row. */
    public CommentAdapter(Context context, List comments) {
        this(context, comments, null);
    }

    public void setData(List comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each entry's own type, not the constructor used, picks the row kind, so the check runs
        // for every position.
        if (comments.get(position) instanceof CommentInfo) {
            // A recycled view is reused only if it is a CircleComentItem; otherwise a new one is
            // made.
            CircleComentItem item = convertView instanceof CircleComentItem ? (CircleComentItem) convertView
                    : new CircleComentItem(context);
            item.setComment((CommentInfo) comments.get(position));
            return item;
        }
        // A non-null convertView is reused. All five texts and both tags are reset below, so a
        // recycled row never shows the previous comment.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_detailed_item_comment_child, parent, false);
        CommentParser comment = (CommentParser) comments.get(position);
        ((TextView) view.findViewById(R.id.commentNameTV)).setText(comment.userName);
        ((TextView) view.findViewById(R.id.commentDateTV)).setText(comment.date);
        ((TextView) view.findViewById(R.id.commentContentTV)).setText(comment.content);
        ((TextView) view.findViewById(R.id.commentUNumTV)).setText(comment.upCount + "");
        ((TextView) view.findViewById(R.id.commentDNumTV)).setText(comment.downCount + "");
        // The tag lets onClick find the comment without knowing the row position.
        view.findViewById(R.id.commentUMaskBTN).setTag(comment);
        view.findViewById(R.id.commentUMaskBTN).setOnClickListener(this);
        view.findViewById(R.id.commentDMaskBTN).setTag(comment);
        view.findViewById(R.id.commentDMaskBTN).setOnClickListener(this);
        return view;
    }

    /**
     * 点赞(1)/点踩(2): 未登录时先登录, 每条评论只能投一次.
     */
    @Override
    public void onClick(View v) {
        CommentParser comment = (CommentParser) v.getTag();
        UserSession session = UserSession.getInstance();
        // Only login state 1 allows voting. Any other state shows the prompt and the login dialog,
        // and records nothing.
        if (session.getLoginState() != 1) {
            Toast.makeText(context, "请先登陆", Toast.LENGTH_LONG).show();
            new LoginDialog(context).show();
        } else if (votedCommentIds.contains(comment.commentId)) {
            Toast.makeText(context, "不允许重复的点赞/点踩", Toast.LENGTH_SHORT).show();
        } else {
            // The id is recorded before the request is sent, and nothing here removes it, so a
            // second tap is refused for as long as this adapter lives.
            votedCommentIds.add(comment.commentId);
            // The up button counts as vote 1; any other view id, here the down button, counts as
            // 2.
            boolean up = v.getId() == R.id.commentUMaskBTN;
            if (up) {
                comment.upCount++;
            } else {
                comment.downCount++;
            }
            // Redraws so the changed count shows without reloading the comments.
            notifyDataSetChanged();
            // Example: a signed-in user tapping up on a comment with 4 ups sees 5, and this call
            // sends type 1 with that comment's id and this adapter's gameId.
            GameRequestManager.getInstance().submitComment(session.getUserId(), session.getUserName(), gameId,
                    comment.commentId, up ? 1 : 2);
        }
    }
}
