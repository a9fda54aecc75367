/*
 * Builds the detail page of one game from the ContentItem that the base class reads from the
 * app_info extra. onCreate stops early when there is no game. Otherwise it binds the head and
 * wires the sections to copies of its intent. It then fires every section request one after
 * another without waiting; each listener gets this activity so the handler can fill its section.
 * Download and install broadcasts reach the head's button only when they match this game.
 * destroyed is set in onDestroy and is checked by work that arrives later.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.activity.SameDevelopGameListActivity;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.model.AppDetail;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.views.AppDetailItemArticleView;
import com.evrotia.gamecenter.views.AppDetailItemCommentView;
import com.evrotia.gamecenter.views.AppDetailItemDataPacketView;
import com.evrotia.gamecenter.views.AppDetailItemIntrAndScreView;
import com.evrotia.gamecenter.views.AppDetailItemPacksView;
import com.evrotia.gamecenter.views.AppDetailItemRaidersView;
import com.evrotia.gamecenter.views.ViewStateCallback;
import com.evrotia.ggheart.appgame.download.DownloadTask;

/**
 * The detail page of one game (extras app_info, is_update, model_id, is_from_task, task_score):
 * the head with the download button, then the sections filled by DetailMessageHandler from the
 * game's requests: introduction and screenshots, gifts, data packets, news, evaluations, strategy
 * and comments.
 */
public class AppDetailedActivity extends BaseAppDetailedActivity implements ViewStateCallback {
    final DetailMessageHandler handler = new DetailMessageHandler(this);
    AppDetail detail;
    AppDetailHead head;
    ScrollView scrollView;
    AppDetailItemIntrAndScreView introductionView;
    AppDetailItemPacksView relatedAppsView;
    AppDetailItemDataPacketView bannerView;
    AppDetailItemArticleView newsView;
    AppDetailItemArticleView evaluationView;
    AppDetailItemRaidersView userView;
    AppDetailItemCommentView appListView;
    boolean infoLoaded;
    boolean appsLoaded;
    boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appItem was read in the base onCreate. Without a game the page finishes before head or
        // detail exist, and the null checks in the broadcast hooks rely on that.
        if (appItem == null || appItem.gameInfo == null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        detail = new AppDetail();
        detail.app = appItem.gameInfo;
        setBackTitle(detail.app.name);
        // The base bar's detail button would open this same page, so it is hidden here.
        detailButton.setVisibility(View.GONE);
        View content = getLayoutInflater().inflate(R.layout.app_detailed_layout, null);
        setContentLayout(content);
        scrollView = (ScrollView) content.findViewById(R.id.detailSV);
        head = new AppDetailHead(this, content);
        // Missing extras default to false and 0, so the page is not in update or task mode.
        head.bind(appItem, intent.getBooleanExtra("is_update", false), intent.getIntExtra("model_id", 0),
                intent.getBooleanExtra("is_from_task", false), intent.getIntExtra("task_score", 0));
        content.findViewById(R.id.developTV).setOnClickListener(new DetailActionClickListener(this));

        introductionView = (AppDetailItemIntrAndScreView) content.findViewById(R.id.introductionView);
        relatedAppsView = (AppDetailItemPacksView) content.findViewById(R.id.packsView);
        bannerView = (AppDetailItemDataPacketView) content.findViewById(R.id.dataPacketView);
        newsView = (AppDetailItemArticleView) content.findViewById(R.id.newsView);
        evaluationView = (AppDetailItemArticleView) content.findViewById(R.id.evaluationView);
        userView = (AppDetailItemRaidersView) content.findViewById(R.id.raidersView);
        appListView = (AppDetailItemCommentView) content.findViewById(R.id.commentView);
        // The sections open their lists and pages with this screen's extras (the game in app_info).
        relatedAppsView.setIntent(new Intent(intent));
        newsView.setIntent(new Intent(intent).putExtra("intent_key_back_title_name", getString(R.string.detail_news)));
        evaluationView.setIntent(new Intent(intent).putExtra("intent_key_back_title_name",
                getString(R.string.detail_evaluation)));
        userView.setIntent(new Intent(intent));
        introductionView.setRefreshListener(new DetailBarClickListener(this));
        appListView.setToggleListener(this);

        String id = detail.app.id;
        GameRequestManager manager = GameRequestManager.getInstance();
        // requestInfo and requestApps are methods because requestApps runs again from
        // onActivityResult. Both show their section's loading state before asking.
        requestInfo();
        requestApps();
        manager.requestGamePage(id, 1, 3, new RelatedAppsListener(this));
        manager.requestAppDetail(id, new DetailBannerListener(this));
        manager.requestGameList(id, "1_3", 1, 3, new DetailNewsListener(this));
        manager.requestGameList(id, "2", 1, 3, new DetailEvaluationListener(this));
        manager.requestGuideTree(id, new DetailMapListener(this));
        // The head itself is the security listener, so the result goes straight to its
        // securityView.
        manager.requestSecurityList(id, head);
    }

    /** Introduction and screenshots (messages 10902 / 109021). */
    void requestInfo() {
        // The loading state is shown until DetailInfoListener's answer is handled.
        introductionView.showLoading();
        GameRequestManager.getInstance().requestItemDetail(detail.app.id, new DetailInfoListener(this));
    }

    /** The first comments (messages 10907 / 109071). */
    public void requestApps() {
        appListView.showLoading();
        // The comment section shows loading again on every reload, including after returning from
        // the full list.
        GameRequestManager.getInstance().requestGameRanking(detail.app.id, 0, 5, new DetailAppsListener(this));
    }

    /** Opens the games of the same developer. */
    void performAction() {
        Intent intent = new Intent(this, SameDevelopGameListActivity.class);
        // The developer list is chosen only by developid, taken from the game already bound.
        intent.putExtra("developid", detail.app.developId);
        startActivity(intent);
    }

    /** An expanded section is scrolled a little into view. */
    @Override
    public void onStateChanged(boolean visible, View whichView) {
        if (visible) {
            // Only an expansion starts a scroll timer; collapsing a section leaves the scroll
            // position alone.
            new ScrollCountDownTimer(this).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the full comment list (opened with 20901): comments may have been added.
        if (requestCode == 20901 && !destroyed) {
            requestApps();
        }
    }

    @Override
    public void onDownloadTask(DownloadTask task) {
        // head is checked first so a page that finished early never reaches detail, which is null
        // then. The numeric task id is compared as text, so task 123 matches game id "123".
        if (head != null && task != null && detail.app.id.equals(String.valueOf(task.getTaskId()))) {
            head.downButton.updateState(task.getStatus(), task.getProgress());
        }
    }

    @Override
    public void onAppStateChanged(String packageName, DownloadFlag flag) {
        // The same head check guards detail. Only the package of this page's game is handled.
        if (head != null && detail.app.packageName.equals(packageName)) {
            // The new install flag is stored on the item the button was bound to, so updateButton
            // can redraw from it.
            appItem.installFlag = flag;
            head.downButton.updateButton();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so runnables posted later see the page as gone and skip
        // their view updates.
        destroyed = true;
        super.onDestroy();
    }
}
