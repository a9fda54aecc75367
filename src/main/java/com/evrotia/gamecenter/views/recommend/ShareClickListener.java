/*
 * Does nothing unless the current item and its gameInfo are set. Otherwise it records action
 * rm_005 and reports a page action with the head view's page id and the item's package name. It
 * then opens the item's detail screen through RecommendUtils.openAppDetail with the highlighted
 * flag and page id.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;

final class ShareClickListener implements View.OnClickListener {
    final MixedModeHeadView headView;

    ShareClickListener(MixedModeHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void onClick(View v) {
        if (headView.currentItem != null && headView.currentItem.gameInfo != null) {
            GameActionHelper.recordAction(headView.context,
                    Integer.valueOf(109), "rm_005");

            GameActionHelper.reportPageAction(headView.context, Integer.valueOf(headView.pageId),
                    headView.currentItem.gameInfo.packageName);

            RecommendUtils.openAppDetail(headView.context, headView.currentItem,
                    headView.highlighted, headView.pageId);
        }
    }
}
