/*
 * Callback a comment dialog runs after its comment was published.
 */
package com.evrotia.gamecenter.views;

/**
 * 功能简述:评论发表成功的回调.
 */
public interface CommentPublishListener {
    void onCommentPublished();
}
