/*
 * Shows one paged list of games for a module id taken from the intent, titled with a back title
 * also taken from it. onCreate leaves at once when either extra is missing; otherwise it sets up
 * the list view and requests page 1. Download progress and app state changes are passed on to the
 * list view.
 */
package com.evrotia.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.CommonGameListContainerView;
import com.evrotia.gamecenter.views.recommend.BaseDownLoadActivity;
import com.evrotia.ggheart.appgame.download.DownloadTask;

public class CommonGameListActivity extends BaseDownLoadActivity {

	private TextView titleText;
	private AppGameTitleChild titleView;
	private int moduleId = 0;
	private String backTitle = null;
	CommonGameListContainerView gameListView;

	int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_game_list_layout);
		Intent intent = getIntent();
		moduleId = intent.getIntExtra("intent_key_module_id", -1);
		backTitle = intent.getStringExtra("intent_key_back_title_name");
		// -1 is the default when the module id extra is absent. The return skips view setup, which
		// is why the download callbacks check gameListView for null.
		if (moduleId == -1 || TextUtils.isEmpty(backTitle)) {
			finish();
			return;
		}
		titleText = (TextView) findViewById(R.id.title_child);
		titleText.setText(R.string.develop_game);
		titleView = (AppGameTitleChild) findViewById(R.id.titleView);
		gameListView = (CommonGameListContainerView) findViewById(R.id.gameListContainerView);
		gameListView.loadList(moduleId, new CommonGameListNotifyClickListener(this), new CommonGameListItemClickListener(this));
		titleView.setTitleText(backTitle);
		loadPage(1);

	}

	// 加载指定页的游戏列表
	static void loadGamePage(CommonGameListActivity activity, int pageNum) {
		activity.loadPage(pageNum);
	}

	private void loadPage(final int pageNum) {

		// Each request gets its own listener holding the page number it asked for.
		CircleRequestManager.getInstance().requestGameList(moduleId, pageNum, new CommonGameListRequestListener(this, pageNum));

	}

	// 加载失败时显示可重试的提示
	static void showLoadFailed(CommonGameListActivity activity, int pageNum) {
		// The failed page number is handed to the retry listener set on the list's tips view.
		activity.gameListView.setTipsClickListener(new CommonGameListRetryListener(activity, pageNum));
	}

	Handler handler = new CommonGameListHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public final void onDownloadTask(DownloadTask task) {
		if (gameListView != null) {
			gameListView.updateDownloadTask(task);
		}
	}

	@Override
	public final void onAppStateChanged(String pkg, DownloadFlag status) {
		
		if (gameListView != null) {
			gameListView.updateDownloadState(pkg, status);
		}
	}

}
