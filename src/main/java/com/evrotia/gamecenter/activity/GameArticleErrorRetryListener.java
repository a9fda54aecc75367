/*
 * Retry action for the article list's error view: a click reloads articles through the handler's
 * activity.
 */
package com.evrotia.gamecenter.activity;

import android.view.View;

final class GameArticleErrorRetryListener implements View.OnClickListener {

    final GameArticleHandler handler;

    GameArticleErrorRetryListener(GameArticleHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        handler.activity.loadArticles();
    }
}
