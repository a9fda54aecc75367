/*
 * Screen listing pending game upgrades, built on BaseDownLoadActivity. onCreate wires both buttons
 * and the adapter once. Each onResume rebuilds upgradeList from GameAppTracker's pending downloads
 * and hands it to the adapter, so the list is refreshed whenever the screen comes back. Download
 * and install callbacks forward each event to the adapter together with the visible position
 * range. Either button closes the screen; the upgrade-all button first starts downloads for the
 * whole list.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.views.recommend.BaseDownLoadActivity;
import com.evrotia.gamecenter.views.recommend.FilteredRecommendAdapter;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class GameUpgradeActivity extends BaseDownLoadActivity implements View.OnClickListener {

    private Context context;

    private AppGameTitleChild titleView;

    private Button nextTimeButton;

    private Button upgradeAllButton;

    private ListView listView;

    /**
     * Holds ContentItem entries converted from AppInfo in onResume; the same list object is
     * cleared and refilled each time rather than replaced.
     */
    private ArrayList upgradeList;// 用户升级列表

    private FilteredRecommendAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_upgrade);

        context = this;

        titleView = (AppGameTitleChild) findViewById(R.id.title_view);

        nextTimeButton = (Button) findViewById(R.id.buttonNextTime);
        nextTimeButton.setOnClickListener(this);

        upgradeAllButton = (Button) findViewById(R.id.buttonUpgadeAll);
        upgradeAllButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);
        // The adapter is configured only here; later lifecycle steps only swap its items.
        adapter = new FilteredRecommendAdapter(context);
        adapter.markFinished();
        adapter.setEnabled(true);
        adapter.setSourceType(9);
        adapter.setMode(1);
        listView.setAdapter(adapter);
        upgradeList = new ArrayList();

        titleView.setTitleText(R.string.my_game_upgrade_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared first so entries from an earlier resume are not kept beside the
        // fresh ones. Any AppInfo that RecommendUtils turns into null is skipped; for example,
        // three pending downloads with one failed conversion leave two rows.
        List pendingDownloadList = GameAppTracker.getInstance().getPendingDownloads();
        if (upgradeList != null) {
            upgradeList.clear();
        }
        if (pendingDownloadList != null && pendingDownloadList.size() > 0) {
            int size = pendingDownloadList.size();
            for (int i = 0; i < size; i++) {
                ContentItem item = RecommendUtils.toContentItem((AppInfo) pendingDownloadList.get(i));
                if (item != null) {
                    upgradeList.add(item);
                }
            }
        }
        // Called even when nothing is pending, so the adapter then receives the emptied list.
        adapter.setItems(upgradeList);
    }

    @Override
    protected void onDestroy() {
        AppGameTitleChild.release();
        super.onDestroy();
    }

    @Override
    public final void onDownloadTask(DownloadTask task) {
        // Skips the update while the list view or adapter is still null; otherwise passes the
        // first and last visible positions and the header count along with the task.
        if (listView != null && adapter != null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            adapter.updateDownloadProgress(start, end, listView.getHeaderViewsCount(), task);
        }

    }

    @Override
    public final void onAppStateChanged(String pkg, DownloadFlag flag) {
        // Same visible-range handoff as onDownloadTask, carrying the package name and the status
        // read from flag.
        if (listView != null && adapter != null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            adapter.updateInstallState(start, end, listView.getHeaderViewsCount(), pkg, flag.getStatus());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the upgrade-all button starts downloads for upgradeList; every click, including
        // next time, then finishes the activity.
        if (view == upgradeAllButton) {
            RecommendUtils.downloadUpdates(context, upgradeList);
        }
        finish();
    }

}
