/*
 * Opens the head view's current item in AppDetailedWebViewActivity using its alternate URL and
 * alternate title, after recording action rm_003. Nothing happens unless the current item, its
 * gameInfo, its altUrl and its title are all non-null.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;

final class OpenDetailAltClickListener implements View.OnClickListener {
    final MixedModeHeadView headView;

    OpenDetailAltClickListener(MixedModeHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void onClick(View v) {
        if (headView.currentItem != null && headView.currentItem.gameInfo != null
                && headView.currentItem.gameInfo.altUrl != null
                && headView.currentItem.gameInfo.title != null) {
            GameActionHelper.recordAction(headView.context,
                    Integer.valueOf(109), "rm_003");

            Intent intent = new Intent(headView.context, AppDetailedWebViewActivity.class);
            // Extras passed along: the URL and title to show, is_update false, the whole current
            // item as app_info, and model id 200004.
            intent.putExtra("intent_key_url", headView.currentItem.gameInfo.altUrl);
            intent.putExtra("intent_key_title",
                    headView.currentItem.gameInfo.altTitle);
            intent.putExtra("is_update", false);
            intent.putExtra("app_info", headView.currentItem);
            intent.putExtra("model_id", 200004);
            headView.context.startActivity(intent);
        }
    }
}
