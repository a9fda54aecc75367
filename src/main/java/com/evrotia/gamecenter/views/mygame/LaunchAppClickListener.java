/*
 * Records the launch, starts the dialog's game through MyGameViewContainer.launchApp and closes
 * the dialog, which is dismissed even when launching fails and a toast appears instead.
 */
package com.evrotia.gamecenter.views.mygame;

import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;

/**
 * 启动游戏
 */
final class LaunchAppClickListener implements View.OnClickListener {
    /**
     * 对话框
     */
    final MyGameDialog dialog;

    /**
     * 构造函数
     * 
     * @param dialog
     */
    LaunchAppClickListener(MyGameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        GameActionHelper.onGameLaunched(dialog.context, dialog.app.packageName);
        MyGameViewContainer.launchApp(dialog.context, dialog.app.packageName);
        dialog.dismiss();
    }
}
