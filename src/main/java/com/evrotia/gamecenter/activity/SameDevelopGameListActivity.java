/*
 * Lists games by one developer, whose id is the "developid" intent extra. loadDevelopGames
 * requests page 1 through GameRequestManager, with this activity as the callback. onPageLoaded
 * wraps each GameInfo of the returned page in a game ContentItem, replaces the list for page 1 or
 * appends for later pages, and posts message 0 to DevelopHandler. Every reply path then posts
 * message 1 and clears requesting. Download progress and install-state changes are passed to the
 * adapter with the range of visible rows.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.framework.ui.PageListView;
import com.evrotia.gamecenter.model.AppSearchPage;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.views.recommend.BaseDownLoadActivity;
import com.evrotia.gamecenter.views.recommend.RecommendAdapter;
import com.evrotia.gamecenter.views.search.GameListCallback;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class SameDevelopGameListActivity extends BaseDownLoadActivity
        implements GameListCallback {

    int developId;
    PageListView listView;
    TabTipsView tipsView;
    RecommendAdapter adapter;
    List developGames;

    /**
     * Overwritten with the pageId of each reply.
     */
    int pageNo = 0;
    /**
     * Holds the page count the reply reports, not a number of games.
     */
    int totalCount = 0;
    boolean loading = false;
    boolean hasMore = true;

    boolean requesting = false;

    private LinearLayout backLayout;
    private TextView titleText;

    private Handler handler;

    static void onListLoaded() {
    }

    void refreshList() {
        adapter.setItems(developGames);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_recommend_layout);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent, and loadDevelopGames sends no request for an
            // id of 0 or less.
            developId = intent.getIntExtra("developid", 0);
        }

        // Created before loadDevelopGames runs, because the reply methods post messages to it.
        handler = new DevelopHandler(this);

        backLayout = (LinearLayout) findViewById(R.id.layout_back);
        titleText = (TextView) findViewById(R.id.title_child);
        titleText.setText(R.string.develop_game);
        backLayout.setOnClickListener(new BackClickListener(this));

        listView = (PageListView) findViewById(R.id.more_recommend_list);
        tipsView = (TabTipsView) findViewById(R.id.tipsView);
        adapter = new RecommendAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new GameLoadMoreListener(this));
        listView.setOnItemClickListener(new SameDevelopGameItemClickListener(this));

        loadDevelopGames();
    }

    final void loadDevelopGames() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            tipsView.showProgress();
            // Always restarts from page 1, so a reply replaces the current list.
            pageNo = 1;
            // With no valid id, no request goes out, so progress stays shown and no callback
            // arrives.
            if (developId > 0) {
                GameRequestManager.getInstance().requestSearchPage("", developId, pageNo, this);
            }
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.showError(null, new SameDevelopGameRefreshListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** The request layer's replies: a page, then the end of the request either way. */
    @Override
    public final void onPageLoaded(AppSearchPage searchPage) {
        // Message 0 from onDataLoaded is queued before message 1, so the handler sees the new list
        // first.
        onDataLoaded(searchPage);
        onRequestEnd();
    }

    @Override
    public final void onSearchResult(List apps) {
        // The app list is not used here; only the end of the request is signalled.
        onRequestEnd();
    }

    @Override
    public final void onFailure() {
        onRequestEnd();
    }

    public final void onRequestEnd() {
        // Message 1 is posted for successful and failed requests alike.
        handler.sendEmptyMessage(1);
        requesting = false;
    }

    public final void onDataLoaded(AppSearchPage searchPage) {
        if (searchPage == null) {
            return;
        }
        pageNo = searchPage.pageId;
        totalCount = searchPage.pages;

        // An empty page still updates pageNo and totalCount but leaves the list and the adapter
        // untouched.
        if (searchPage.apps.size() > 0) {
            List list = new ArrayList();
            for (GameInfo game : (List<GameInfo>) searchPage.apps) {
                ContentItem contentItem = new ContentItem();
                contentItem.type = ItemType.TYPE_GAME.getValue();
                list.add(contentItem);
                contentItem.gameInfo = game;
            }
            // Example: a reply for page 1 with 10 games replaces developGames, and a later reply
            // for page 2 with 10 more appends them, giving 20. Appending relies on page 1 having
            // set the list first.
            if (1 == pageNo) {
                developGames = list;
            } else {
                developGames.addAll(list);
            }
            handler.obtainMessage(0).sendToTarget();
        }
        requesting = false;
    }

    @Override
    public final void onDownloadTask(DownloadTask downloadTask) {
        // Progress updates are dropped until the adapter and list exist.
        if (downloadTask != null && adapter != null && listView != null) {
            adapter.updateDownloadProgress(listView.getFirstVisiblePosition(),
                    listView.getLastVisiblePosition(), downloadTask);
        }
    }

    @Override
    public final void onAppStateChanged(final String pkgName,
            final DownloadFlag downloadFlag) {
        if (adapter != null && listView != null) {
            final int first = listView.getFirstVisiblePosition();
            final int last = listView.getLastVisiblePosition();
            // The header count is passed along with the visible range so the adapter can locate
            // rows.
            final int size = listView.getHeaderViewsCount();
            adapter.updateInstallState(first, last, size, pkgName,
                    downloadFlag.getValue());
        }
    }

}
