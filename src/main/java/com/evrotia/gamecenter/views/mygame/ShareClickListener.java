/*
 * Shares the dialog game's title as plain text through the system chooser titled "分享", then closes
 * the dialog.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;

/**
 * 分享游戏
 */
final class ShareClickListener implements View.OnClickListener {
    /**
     * 对话框
     */
    final MyGameDialog dialog;

    /**
     * 构造函数
     * 
     * @param dialog
     */
    ShareClickListener(MyGameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        GameActionHelper.recordShare(dialog.context, dialog.app.packageName);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, dialog.app.title);
        // The text is the title alone when remark is null, otherwise the title with the remark in
        // full-width parentheses, e.g. "Foo（beta）".
        intent.putExtra(Intent.EXTRA_TEXT, dialog.app.title
                + (null == dialog.app.remark ? "" : "（" + dialog.app.remark + "）"));
        dialog.context.startActivity(Intent.createChooser(intent, "分享"));
        dialog.dismiss();
    }
}
