/*
 * Lists one game's articles in pages. The game id and type come from the launching intent, and the
 * activity closes if either is missing. onCreate sets up the list, the tips view and the
 * listeners, then calls loadArticles, which requests page pageNo. Replies go to
 * GameArticleListCallback. The handler, click, load-more and retry helpers are each given this
 * activity and share its package-visible fields, such as pageNo, loading and articles.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.adapter.ArticleAdapter;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.framework.ui.PageListView;
import com.evrotia.gamecenter.views.recommend.BaseAppDetailedActivity;

import java.util.List;

public class GameArticleListActivity extends BaseAppDetailedActivity {

    PageListView listView;
    View contentView;
    ArticleAdapter articleAdapter;

    /**
     * Page numbers start at 1, not 0.
     */
    int pageNo = 1;
    boolean loading = false;

    List articles;

    int pageIndex;
    Handler handler = new GameArticleHandler(this);
    TabTipsView tipsView;

    Intent intent;
    String gameId, gameType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        String title = intent
                .getStringExtra("intent_key_back_title_name");
        // The back title changes only when the intent supplies a non-empty one.
        if (!TextUtils.isEmpty(title)) {
            setBackTitle(title);
        }

        gameId = intent.getStringExtra("intent_key_gameid");
        gameType = intent.getStringExtra("intent_key_type");
        // The early return stops setup, so no layout is inflated and no request is sent.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameType)) {
            finish();
            return;
        }
        contentView = this.getLayoutInflater().inflate(R.layout.game_news_list_layout, null);
        setContentLayout(contentView);
        listView = (PageListView) contentView.findViewById(R.id.mListView);
        tipsView = (TabTipsView) contentView.findViewById(R.id.tipsView);
        // Progress stays visible until a reply or the offline error replaces it.
        tipsView.showProgress();

        listView.setOnItemClickListener(new GameArticleItemClickListener(this));
        listView.setOnLoadMoreListener(new GameArticleLoadMoreListener(this));
        loadArticles();
    }

    final void loadArticles() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Asks for page pageNo with 10 articles per page. Results arrive later through
            // GameArticleListCallback, not in this method.
            GameRequestManager.getInstance().requestGameList(gameId, gameType,
                    pageNo, 10,
                    new GameArticleListCallback(this));
        } else {
            // With no network, no request is sent and an error is shown with a retry listener
            // bound to this activity.
            tipsView.showError(null, new GameArticleRetryListener(this));
        }
    }
}
