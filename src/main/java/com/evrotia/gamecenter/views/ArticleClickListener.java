/*
 * Opens a tapped article in the web detail screen, using the intent and context held by
 * AppDetailItemArticleView.
 */
package com.evrotia.gamecenter.views;

import android.view.View;

import com.evrotia.gamecenter.model.ArticleParser;
import com.evrotia.gamecenter.views.recommend.AppDetailedWebViewActivity;

/**
 * 功能简述:文章条目的点击监听器, 在网页详情中打开文章.
 */
final class ArticleClickListener implements View.OnClickListener {
    final AppDetailItemArticleView view;

    ArticleClickListener(final AppDetailItemArticleView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        // Taps with no intent set or no ArticleParser tag are ignored.
        if (view.intent != null && v.getTag() instanceof ArticleParser) {
            final ArticleParser article = (ArticleParser) v.getTag();
            // The view's one intent is reused, so each tap overwrites its class and the url and
            // title extras.
            view.intent.setClass(view.context, AppDetailedWebViewActivity.class);
            view.intent.putExtra("intent_key_url", article.url);
            view.intent.putExtra("intent_key_title", article.title);
            view.context.startActivity(view.intent);
        }
    }
}
