/*
 * Applies the game packs list's page replies to the screen. A first page builds the adapter over
 * the list it is given, later pages are appended to that list, and every message clears loading.
 */
package com.evrotia.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import com.evrotia.gamecenter.adapter.PackAdapter;

final class PacksHandler extends Handler {

    final GamePacksListActivity activity;

    PacksHandler(final GamePacksListActivity activity) {
        this.activity = activity;
    }

    /**
     * 101 is the first page, 1010 a first-page failure, 1011 no packs, 102 a next page and 103 a
     * next-page failure.
     */
    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                // The message's list becomes packs directly and is shared with the adapter, so
                // later addAll calls show through notifyDataSetChanged.
                activity.packs = (List) msg.obj;
                activity.packAdapter = new PackAdapter(activity, activity.packs);
                activity.listView.setAdapter(activity.packAdapter);
                activity.listView.setPageIndex(msg.arg1);
                activity.tipsView.setVisibility(View.GONE);
                break;
            case 1010:
                activity.tipsView.showError(null, new GamePacksRetryListener(activity));
                break;
            case 1011:
                Toast.makeText(activity, "还没有礼包喔", Toast.LENGTH_SHORT).show();
                activity.tipsView.setVisibility(View.GONE);
                break;
            case 102:
                // A next page arriving before any first page, or an obj that is not a list, is
                // dropped, but the footer is still completed.
                if (msg.obj instanceof List && activity.packs != null && activity.packAdapter != null) {
                    // pageNo goes up only when a page is actually appended.
                    activity.pageNo++;
                    activity.packs.addAll((List) msg.obj);
                    activity.packAdapter.notifyDataSetChanged();
                    activity.listView.setPageIndex(msg.arg1);
                }
                activity.listView.loadComplete();
                break;
            case 103:
                activity.listView.loadComplete();
                break;
            default:
                break;
        }
        // Cleared after every message, even unknown ones, so the next load may start.
        activity.loading = false;
    }
}
