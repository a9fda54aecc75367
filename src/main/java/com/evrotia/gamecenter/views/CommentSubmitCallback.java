/*
 * Reloads the detail page's data through requestApps after a comment is published there.
 */
package com.evrotia.gamecenter.views;

import com.evrotia.gamecenter.views.recommend.AppDetailedActivity;

/**
 * 功能简述:详情页发表评论成功后重新载入评论.
 */
final class CommentSubmitCallback implements CommentPublishListener {
    final AppDetailItemCommentView view;

    CommentSubmitCallback(final AppDetailItemCommentView view) {
        this.view = view;
    }

    @Override
    public final void onCommentPublished() {
        // In any other context the callback does nothing.
        if (view.context instanceof AppDetailedActivity) {
            ((AppDetailedActivity) view.context).requestApps();
        }
    }
}
