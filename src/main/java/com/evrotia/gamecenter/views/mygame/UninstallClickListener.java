/*
 * Records the uninstall, opens the system uninstall screen for the dialog's package, and raises
 * the dismiss flag that MyGameViewContainer.onResume checks, so the dialog is closed when the user
 * returns; it stays open here.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.views.privilege.PrivilegePrefs;

/**
 * 卸载游戏
 */
final class UninstallClickListener implements View.OnClickListener {
    /**
     * 对话框
     */
    final MyGameDialog dialog;

    /**
     * 构造函数
     * 
     * @param dialog
     */
    UninstallClickListener(MyGameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        GameActionHelper.recordUninstall(dialog.context, dialog.app.packageName);
        // A "package:" URI with ACTION_DELETE asks the system to uninstall that package.
        Uri uri = Uri.parse("package:" + dialog.app.packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        dialog.context.startActivity(intent);
        PrivilegePrefs.setNeedDismissGameDialog(dialog.context, true);
    }
}
