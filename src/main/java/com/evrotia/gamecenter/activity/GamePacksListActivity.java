/*
 * Lists gift packs for the game held in the inherited appItem, ten per page starting from page 1.
 * onCreate reuses the news list layout, shows progress, attaches item-click and load-more
 * listeners bound to this activity, and calls loadPacks. Replies go to GamePacksListCallback. When
 * the network is down, an error with a retry listener is shown instead of sending a request.
 */
package com.evrotia.gamecenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.adapter.PackAdapter;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.framework.ui.PageListView;
import com.evrotia.gamecenter.views.recommend.BaseAppDetailedActivity;

import java.util.List;

public class GamePacksListActivity extends BaseAppDetailedActivity {

    PageListView listView;
    View contentView;
    PackAdapter packAdapter;

    int pageNo = 1;
    boolean loading = false;

    List packs;

    Handler handler = new PacksHandler(this);
    TabTipsView tipsView;

    String gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBackTitle("礼包");

        // Runs after super.onCreate, so appItem and its gameInfo must be non-null by this point.
        gameId = appItem.gameInfo.id;

        contentView = this.getLayoutInflater().inflate(
                R.layout.game_news_list_layout, null);
        setContentLayout(contentView);
        listView = (PageListView) contentView.findViewById(R.id.mListView);
        tipsView = (TabTipsView) contentView.findViewById(R.id.tipsView);
        // This is the same layout as the article list, so the same view ids are looked up.
        tipsView.showProgress();

        listView.setOnItemClickListener(new GamePacksItemClickListener(this));
        listView.setOnLoadMoreListener(new GamePacksLoadMoreListener(this));
        loadPacks();
    }

    final void loadPacks() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Pages start at 1 with 10 packs each. The result is handled by GamePacksListCallback.
            GameRequestManager.getInstance().requestGamePage(gameId, pageNo,
                    10, new GamePacksListCallback(this));
        } else {
            tipsView.showError(null, new GamePacksRetryListener(this));
        }
    }

}
