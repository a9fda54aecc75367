/*
 * Click handler for a comment's down vote: it holds the comment view, the comment and its count
 * label, and each tap hands them with vote code 2 to the static
 * AppDetailItemCommentView.submitVote.
 */
package com.evrotia.gamecenter.views;

import android.view.View;
import android.widget.TextView;

import com.evrotia.gamecenter.model.CommentParser;

/**
 * 功能简述:评论点踩.
 */
final class DownVoteClickListener implements View.OnClickListener {
    final AppDetailItemCommentView view;
    final CommentParser comment;
    final TextView countText;

    DownVoteClickListener(final AppDetailItemCommentView view, final CommentParser comment, final TextView countText) {
        this.view = view;
        this.comment = comment;
        this.countText = countText;
    }

    @Override
    public final void onClick(final View v) {
        AppDetailItemCommentView.submitVote(view, comment, 2, countText);
    }
}
