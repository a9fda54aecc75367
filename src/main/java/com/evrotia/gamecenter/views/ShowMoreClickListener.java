/*
 * Reuses the detail view's own intent, points it at the article list activity and adds the game id
 * and page key before starting it.
 */
package com.evrotia.gamecenter.views;

import android.view.View;

import com.evrotia.gamecenter.activity.GameArticleListActivity;

/**
 * 功能简述:文章"查看更多"的点击监听器, 打开该游戏该类文章的列表.
 */
final class ShowMoreClickListener implements View.OnClickListener {
    final AppDetailItemArticleView view;

    ShowMoreClickListener(final AppDetailItemArticleView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        // A view without an intent ignores the tap. putExtra overwrites the same two keys, so
        // repeated taps never pile up extras.
        if (view.intent != null) {
            view.intent.setClass(view.context, GameArticleListActivity.class);
            view.intent.putExtra("intent_key_gameid", view.productId);
            view.intent.putExtra("intent_key_type", view.pageKey);
            view.context.startActivity(view.intent);
        }
    }
}
