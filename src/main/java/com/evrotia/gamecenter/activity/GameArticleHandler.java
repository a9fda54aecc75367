/*
 * Applies article-list results on the main thread. Message 101 installs the first page, 102
 * appends a further page, 103 only closes the load-more footer, and 1010 shows the error view with
 * a retry. Every message, known or not, clears the activity's loading flag, which lets the
 * load-more listener send its next request.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import com.evrotia.gamecenter.adapter.ArticleAdapter;

final class GameArticleHandler extends Handler {

    final GameArticleListActivity activity;

    GameArticleHandler(final GameArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                if (msg.obj != null && msg.obj instanceof List) {
                    activity.pageIndex = msg.arg1;
                    // A first page replaces the list and builds a new adapter, so any earlier
                    // items are dropped.
                    activity.articles = (List) msg.obj;
                    activity.articleAdapter = new ArticleAdapter(activity, activity.articles);
                    activity.listView.setAdapter(activity.articleAdapter);
                    activity.listView.setPageIndex(activity.pageIndex);
                }
                activity.tipsView.setVisibility(View.GONE);
                break;
            case 1010:
                activity.tipsView.showError(null, new GameArticleErrorRetryListener(this));
                break;
            case 102:
                // Appending needs the list and adapter from a first page; without them the page is
                // discarded and pageNo stays put.
                if (msg.obj != null && msg.obj instanceof List && activity.articles != null
                        && activity.articleAdapter != null) {
                    activity.pageNo++;
                    activity.pageIndex = msg.arg1;
                    activity.articles.addAll((List) msg.obj);
                    activity.articleAdapter.notifyDataSetChanged();
                    activity.listView.setPageIndex(activity.pageIndex);
                }
                activity.listView.loadComplete();
                break;
            case 103:
                activity.listView.loadComplete();
                break;
            default:
                break;
        }
        activity.loading = false;
    }
}
