/*
 * Shows a list of played games for the current user, with back and help actions. onCreate takes
 * the user id only when the login state is 1, then loadGameList shows progress and sends the
 * request. showLoadFailedTips replaces the progress with an error tip that carries a reload
 * listener.
 */
package com.evrotia.gamecenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.views.recommend.GameListAdapter;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.request.CircleRequestManager;

public class TopPlayGameActivity extends BaseActivity {
	ListView gameListView;
	TabTipsView tipsView;
	GameListAdapter gameAdapter;
	String accountId;

	Handler handler = new TopPlayGameHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_play_game_layout);

		// 先获取账号信息
		if (UserSession.getInstance().getLoginState() == 1) {
			// accountId stays null when the login state is not 1, and the request is still sent
			// with that null id.
			accountId = UserSession.getInstance().getUserId();
		}

		// 初始化页面组件
		gameListView = (ListView) findViewById(R.id.mListView);
		tipsView = (TabTipsView) findViewById(R.id.tipsView);
		// 初始化游戏列表
		loadGameList();

		// 点击事件
		findViewById(R.id.layout_back).setOnClickListener(new TopPlayBackClickListener(this));
		
		findViewById(R.id.helpIconFL).setOnClickListener(new TopPlayHelpClickListener(this));
	}

	final void loadGameList() {
		// The progress tip is shown before each request; the reply goes to
		// TopPlayGameResponseListener.
		tipsView.showProgress();
		CircleRequestManager.getInstance().requestTopPlayGames(accountId, new TopPlayGameResponseListener(this));
	}

	static void showLoadFailedTips(TopPlayGameActivity activity) {
		activity.tipsView.showError(null, new TopPlayReloadClickListener(activity));
	}
}
