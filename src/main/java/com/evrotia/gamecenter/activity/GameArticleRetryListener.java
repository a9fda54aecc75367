/*
 * Click listener that reloads the article list from the activity, whatever view was clicked.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class GameArticleRetryListener implements View.OnClickListener {

    final GameArticleListActivity activity;

    GameArticleRetryListener(final GameArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        activity.loadArticles();
    }

}
