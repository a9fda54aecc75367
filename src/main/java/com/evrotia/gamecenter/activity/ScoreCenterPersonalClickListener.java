/*
 * Handles a click on the personal entry. With login state 1 it opens the personal center and
 * records an action; any other state shows a login dialog instead.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.views.LoginDialog;
import com.evrotia.gamecenter.views.privilege.PersonalCenterActivity;

final class ScoreCenterPersonalClickListener implements View.OnClickListener {

    final ScoreCenterActivity activity;

    ScoreCenterPersonalClickListener(final ScoreCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Clicks that ClickGuard refuses do nothing, and an accepted click is marked before any
        // other work.
        if (ClickGuard.canClick()) {
            ClickGuard.markClicked();
            int userType = UserSession
                    .getInstance().getLoginState();
            if (userType == 1) {
                Intent i = new Intent();
                i.setClass(activity, PersonalCenterActivity.class);
                activity.startActivity(i);
                // The action is recorded only on the personal-center path, not when the login
                // dialog is shown.
                GameActionHelper.recordAction(activity, Integer.valueOf(111),
                        "score_enter");
            } else {
                LoginDialog loginDialog = new LoginDialog(activity);
                loginDialog.show();
            }
        }
    }
}
