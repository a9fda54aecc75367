/*
 * Opens PrivilegeListActivity with the dialog game's privilege items, type 1 and a title made of
 * the game title followed by the all_privilege string.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Intent;
import android.view.View;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.views.privilege.PrivilegeListActivity;

/**
 * 显示专属特权列表
 */
final class PrivilegeClickListener implements View.OnClickListener {
    /**
     * 对话框
     */
    final MyGameDialog dialog;

    /**
     * 构造函数
     * 
     * @param dialog
     */
    PrivilegeClickListener(MyGameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // dialog.detail must be non-null at click time, because itemList is read from it directly.
        intent.putExtra("key", dialog.detail.itemList);
        intent.putExtra("type", 1);
        intent.putExtra("name", dialog.app.title
                + dialog.context.getResources().getString(R.string.all_privilege));
        intent.setClass(dialog.context, PrivilegeListActivity.class);
        dialog.context.startActivity(intent);
    }
}
