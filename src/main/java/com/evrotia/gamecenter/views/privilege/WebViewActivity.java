/*
 * Shows an operations activity page from the ContentItem passed under "open_detailed_info". When
 * the activity carries a game, the screen also offers a button to download, install or open that
 * game. onCreate sets the title and page and keeps the game info. After that, onResume and the
 * download callbacks switch between the action button, labelled by refreshActionButton, and a
 * progress bar with text. onClick acts on the last actionState, so it relies on
 * refreshActionButton having run since the game's state last changed.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.component.AppContentWebView;
import com.evrotia.gamecenter.download.DownloadManager;
import com.evrotia.gamecenter.framework.config.CacheConfig;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.model.ActivityInfo;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.mygame.MyGameViewContainer;
import com.evrotia.gamecenter.views.recommend.BaseDownLoadActivity;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.io.Serializable;

public class WebViewActivity extends BaseDownLoadActivity implements View.OnClickListener {
	/**
	 * -1 when the intent lacks "model_id"; it is passed to the web view and to downloads.
	 */
	public int modelId;
	public Context context;
	private AppGameTitleChild titleView;
	private LinearLayout buttonLayout;
	private AppContentWebView webView;
	private Button actionButton;
	private FrameLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressText;
	private GameInfo gameInfo;
	/**
	 * 动作状态：0 下载，1 打开，2 安装
	 */
	private int actionState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_webview);
		context = this;
		titleView = (AppGameTitleChild) findViewById(R.id.title_view);
		webView = (AppContentWebView) findViewById(R.id.webView);
		webView.initSettings();
		buttonLayout = (LinearLayout) findViewById(R.id.llButton);
		actionButton = (Button) findViewById(R.id.buttonAction);
		actionButton.setOnClickListener(this);

		progressLayout = (FrameLayout) findViewById(R.id.layout_progressbar);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressText = (TextView) findViewById(R.id.progresstext);

		if (getIntent() != null) {
			modelId = getIntent().getIntExtra("model_id", -1);
			Serializable seri = getIntent().getSerializableExtra("open_detailed_info");
			// Anything other than a ContentItem, or an item with no activity info, finishes the
			// screen and returns before the web view receives the model id.
			if (seri != null && seri instanceof ContentItem) {
				ContentItem contentItem = (ContentItem) seri;
				ActivityInfo activityInfo = null;
				if (contentItem != null) {
					activityInfo = contentItem.activityInfo;
				}

				if (activityInfo != null) {

					if (!TextUtils.isEmpty(activityInfo.title)) {
						// 显示标题
						titleView.setTitleText(activityInfo.title);
					} else {
						// 显示标题
						titleView.setTitleText(R.string.app_name);
					}

					if (!TextUtils.isEmpty(activityInfo.url)) {
						webView.loadPage(activityInfo.url);
					} else {
						webView.loadPage("http://www.gamesite.example");
					}

					// Null when the activity has no game; refreshActionButton then only shows the
					// button row.
					gameInfo = activityInfo.gameInfo;

				} else {
					// 如果没有数据交过来，就直接关闭即可
					finish();
					return;
				}
			} else {
				// 如果没有数据交过来，就直接关闭即可
				finish();
				return;
			}
		}

		// Also reached when there is no intent; modelId then keeps its default of 0.
		webView.setModelId(modelId);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The label is refreshed first, then replaced by the progress view if a download task
		// exists for the game.
		refreshActionButton();

		try {
			if (gameInfo != null) {
				// The game id must be a numeric string; a non-numeric id throws, is caught and
				// logged, and leaves only the button state.
				DownloadTask dataInfo = DownloadManager.getTask(Long
						.parseLong(gameInfo.id));
				if (dataInfo != null) {
					updateDownloadState(dataInfo.getStatus(),
							dataInfo.getProgress());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.navigateBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onDownloadTask(DownloadTask dataInfo) {
		long id = 0;
	    try {
			if (dataInfo != null && gameInfo != null) {
				id = dataInfo.getTaskId();
				// Ids are compared as decimal strings: task 12345 matches game id "12345" but not
				// "012345". Tasks for other games are ignored.
				if (gameInfo.id.equals(id + "")) {
					updateDownloadState(dataInfo.getStatus(),
							dataInfo.getProgress());
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onAppStateChanged(String taskid, DownloadFlag flag) {

	}

	/**
	 * 更新状态
	 * 
	 * @param status
	 *            下载状态
	 * @param progress
	 *            下载进度
	 */
	private void updateDownloadState(int status, int progress) {
		// Statuses 2, 3 and 8 show a percentage, 1 shows waiting, 4 and 7 show paused, and 5 and 6
		// restore the button; any other status changes nothing.
		switch (status) {
		// 等待下载
		case 1:
			showDownloadStatus(R.string.gomarket_download_manager_wait);
			break;
		// 下载中
		case 2:
		case 3:
		case 8:
			// A progress of 0 is shown as 1: the bar is set to 1 and the text reads "1%".
			if (progress == 0) {
				progress = 1;
			}

			actionButton.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
			progressText.setText(progress + "%");
			break;
		// 暂停下载
		case 4:
		case 7:
			showDownloadStatus(R.string.gomarket_download_manager_pause);
			break;
		case 5:
		case 6:
			actionButton.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			// Re-derives the label and actionState from the installed and downloaded checks.
			refreshActionButton();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示状态
	 * 
	 * @param resid
	 *            字符串资源id
	 */
	private void showDownloadStatus(int resid) {
		actionButton.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		// Waiting and paused states reset the bar to 0 and show a text resource instead of a
		// percentage.
		progressBar.setProgress(0);
		progressText.setText(resid);
	}

	/**
	 * 刷新下载管理按钮
	 */
	private void refreshActionButton() {
		// With no game, the row is only made visible; actionState stays 0, and onClick does
		// nothing because gameInfo is null.
		if (gameInfo == null) {
			buttonLayout.setVisibility(View.VISIBLE);
		} else {
			// The checks run as installed, then downloaded, then neither, so an installed game
			// shows "open" even when its APK is also on disk.
			if (RecommendUtils.isPackageInstalled(context, gameInfo
					.packageName)) {
				actionState = 1;
				actionButton.setText(R.string.open_game);
			} else if (RecommendUtils.isApkDownloaded(gameInfo)) {
				actionState = 2;
				actionButton.setText(R.string.btn_install);
			} else {
				actionState = 0;
				actionButton.setText(R.string.btn_down);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == actionButton) {
			// Each branch rechecks gameInfo, so with no game a click does nothing whatever the
			// state.
			if (actionState == 0) {
				// 下载 安装 打开
				if (gameInfo != null) {
					RecommendUtils.downloadApp(context, gameInfo, false, modelId, false, 0);
				}
			} else if (actionState == 2) {
				if (gameInfo != null) {
					// 安装
					String fileName = RecommendUtils.getApkFileName(gameInfo);
					// The install path joins the APK cache directory with the file name
					// RecommendUtils derives for this game.
					String path = CacheConfig.apkDir + fileName;

					String sikilentPackage = gameInfo.packageName;
					RecommendUtils.silentInstall(context,
							path, sikilentPackage);
				}
			} else if (actionState == 1) {
				if (gameInfo != null && gameInfo.packageName != null) {
					// 打开程序
					MyGameViewContainer.launchApp(this, gameInfo.packageName);
				}
			}
		}
	}
	
    @Override
    protected void onDestroy() {
    	titleView.release();
    	super.onDestroy();
    }
}
