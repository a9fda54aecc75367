/*
 * Opens the head view's current item in AppDetailedWebViewActivity with its main url and title,
 * recording action rm_002 before the screen starts. The extras match the alternate-link listener's
 * except for the URL and title values.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Intent;
import android.view.View;

import com.evrotia.gamecenter.framework.statistics.GameActionHelper;

final class OpenDetailWebClickListener implements View.OnClickListener {
    final MixedModeHeadView headView;

    OpenDetailWebClickListener(MixedModeHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens, not even the statistic, unless the current item, its gameInfo, url
        // and title are all non-null.
        if (headView.currentItem != null && headView.currentItem.gameInfo != null
                && headView.currentItem.gameInfo.url != null
                && headView.currentItem.gameInfo.title != null) {
            GameActionHelper.recordAction(headView.context,
                    Integer.valueOf(109), "rm_002");

            Intent intent = new Intent(headView.context, AppDetailedWebViewActivity.class);
            intent.putExtra("intent_key_url", headView.currentItem.gameInfo.url);
            intent.putExtra("intent_key_title", headView.currentItem.gameInfo.title);
            intent.putExtra("is_update", false);
            // The whole current item goes in as app_info, so ContentItem must be a type an Intent
            // extra can carry.
            intent.putExtra("app_info", headView.currentItem);
            intent.putExtra("model_id", 200004);
            headView.context.startActivity(intent);
        }
    }
}
