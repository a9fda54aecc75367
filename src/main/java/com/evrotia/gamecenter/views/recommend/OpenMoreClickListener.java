/*
 * Records action rm_006 and then opens MoreRecommendActivity from the head view's context, with no
 * extras and no check on the current item.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;

final class OpenMoreClickListener implements View.OnClickListener {
    final MixedModeHeadView headView;

    OpenMoreClickListener(MixedModeHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void onClick(View v) {
        GameActionHelper.recordAction(headView.context,
                Integer.valueOf(109), "rm_006");

        // The intent has no new-task flag, so the head view's context must be one that can start
        // activities directly.
        Intent intent = new Intent();
        intent.setClass(headView.context, MoreRecommendActivity.class);
        headView.context.startActivity(intent);
    }
}
