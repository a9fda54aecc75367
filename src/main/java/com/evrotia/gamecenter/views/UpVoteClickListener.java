/*
 * Each tap on a comment's up-vote control passes the comment view, the comment, the value 1 and
 * the count text this listener was built with to the comment view's static submitVote, which does
 * the work.
 */
package com.evrotia.gamecenter.views;

import android.view.View;
import android.widget.TextView;

import com.evrotia.gamecenter.model.CommentParser;

/**
 * 功能简述:评论点赞.
 */
final class UpVoteClickListener implements View.OnClickListener {
    final AppDetailItemCommentView view;
    final CommentParser comment;
    final TextView countText;

    UpVoteClickListener(final AppDetailItemCommentView view, final CommentParser comment, final TextView countText) {
        this.view = view;
        this.comment = comment;
        this.countText = countText;
    }

    @Override
    public final void onClick(final View v) {
        AppDetailItemCommentView.submitVote(view, comment, 1, countText);
    }
}
