/*
 * Delivers messages to a MyGameDialog held only through a soft reference, so queued messages do
 * not keep the dialog reachable; what 0 passes the message to updateDetail.
 */
package com.evrotia.gamecenter.views.mygame;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * 软引用对话框的处理器
 */
final class DialogHandler extends Handler {
    /**
     * 对话框
     */
    SoftReference dialogRef;

    /**
     * 构造函数
     * 
     * @param dialog
     */
    public DialogHandler(MyGameDialog dialog) {
        dialogRef = new SoftReference(dialog);
    }

    @Override
    public final void handleMessage(final Message msg) {
        MyGameDialog dialog = (MyGameDialog) dialogRef.get();
        // Once the dialog has been collected, the message is dropped without reaching the base
        // handler.
        if (null == dialog) {
            return;
        }
        switch (msg.what) {
            case 0:
                dialog.updateDetail(msg);
                break;
            // Other what values are ignored here and only passed on to the base handler.
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
