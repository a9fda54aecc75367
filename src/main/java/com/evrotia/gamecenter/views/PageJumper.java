/*
 * Performs a page jump saved in shared preferences under need_jump_page, then clears it. Only a
 * MainActivity acts on the value: codes 1 to 3 switch to tabs 0 to 2 and code 5 opens the
 * privilege list; any other activity is finished instead.
 */
package com.evrotia.gamecenter.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.views.privilege.PrivilegeListActivity;
import com.evrotia.gamecenter.views.privilege.PrivilegePrefs;

/**
 * 功能简述:页面跳转处理工具类.
 */
public final class PageJumper {

    /**
     * 跳转挂起的页面.
     *
     * @param act
     *            - act
     */
    public static void jumpToPendingPage(final Activity act) {
        final SharedPreferences preferences = act.getSharedPreferences("gamecneter2324", Context.MODE_PRIVATE);
        final int page = preferences.getInt("need_jump_page", -1);
        // The default -1 and any zero or negative value mean no jump, so nothing happens and
        // nothing is written.
        if (page <= 0) {
            return;
        }
        if (act instanceof MainActivity) {
            // Other positive codes, such as 4, match no branch but are still cleared below.
            if (page == 1) {
                ((MainActivity) act).switchToTab(0);
            } else if (page == 2) {
                ((MainActivity) act).switchToTab(1);
            } else if (page == 3) {
                ((MainActivity) act).switchToTab(2);
            } else if (page == 5) {
                final Intent intent = new Intent();
                intent.setClass(act, PrivilegeListActivity.class);
                intent.putExtra("type", 0);
                act.startActivity(intent);
            }
            // 跳转后清除挂起的页面
            PrivilegePrefs.setNeedJumpPage(act, -1);
        } else {
            // The activity closes and the stored value is left as it was.
            act.finish();
        }
    }

}
