/*
 * Receives the comment submission result on the handler's thread and updates the CommentDialog
 * that owns it.
 */
package com.evrotia.gamecenter.views;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 功能简述:发表评论结果的处理 (10901 成功, 109011 失败).
 */
final class CommentResultHandler extends Handler {
    final CommentDialog dialog;

    CommentResultHandler(final CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // The loading dialog closes for every message, even codes other than the two handled
        // below.
        dialog.loadingDialog.dismiss();
        if (msg.what == 10901) {
            Toast.makeText(dialog.context, "评论成功", Toast.LENGTH_SHORT).show();
            // The comment dialog is closed before the publish callback runs.
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onCommentPublished();
            }
        } else if (msg.what == 109011) {
            Toast.makeText(dialog.context, "评论失败, 请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
