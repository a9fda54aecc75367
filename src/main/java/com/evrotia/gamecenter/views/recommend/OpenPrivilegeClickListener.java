/*
 * Records action rm_004 and opens PrivilegeListActivity with fixed extras: type 2, privilege_type
 * 5 and a fixed type_name label. The current item is only checked for presence; none of its fields
 * are passed on.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.views.privilege.PrivilegeListActivity;

final class OpenPrivilegeClickListener implements View.OnClickListener {
    final MixedModeHeadView headView;

    OpenPrivilegeClickListener(MixedModeHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void onClick(View v) {
        // Without a current item that has gameInfo, the click is ignored, statistic included.
        if (headView.currentItem != null && headView.currentItem.gameInfo != null) {
            GameActionHelper.recordAction(headView.context,
                    Integer.valueOf(109), "rm_004");

            Intent intent = new Intent();
            intent.setClass(headView.context, PrivilegeListActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("privilege_type", 5);
            intent.putExtra("type_name", "\u793c\u5305");
            headView.context.startActivity(intent);
        }
    }
}
