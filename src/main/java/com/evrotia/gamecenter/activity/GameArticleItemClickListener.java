/*
 * Opens the tapped article in a web view activity, passing its url and title as extras.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evrotia.gamecenter.model.ArticleParser;
import com.evrotia.gamecenter.views.recommend.AppDetailedWebViewActivity;

final class GameArticleItemClickListener implements AdapterView.OnItemClickListener {

    final GameArticleListActivity activity;

    GameArticleItemClickListener(final GameArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position,
            final long id) {
        // position indexes activity.articles directly, so the adapter must show this same list, as
        // GameArticleHandler sets it.
        ArticleParser article = (ArticleParser) activity.articles.get(position);
        // The activity's intent is reused, and each click overwrites the same two extras.
        activity.intent.setClass(activity, AppDetailedWebViewActivity.class);
        activity.intent.putExtra("intent_key_url", article.url);
        activity.intent.putExtra("intent_key_title", article.title);
        activity.startActivity(activity.intent);
    }
}
