/*
 * Drives a download button for one game: its label, progress bar and install animation follow the
 * download and install state, and a tap acts on that state. bindData stores the item and the
 * download options. updateState maps a numeric state flag to text and progress and falls back to
 * updateButton for other flags. updateButton derives an install, upgrade, download, installing or
 * launch label from the package status. onClick switches on state, which holds the last label's
 * resource ID, or -1 when a composed percentage label was written.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.download.DownloadManager;
import com.evrotia.gamecenter.framework.config.CacheConfig;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

/**
 * 下载状态view
 * 
 * 
 */
public class DownBtnView extends FrameLayout implements View.OnClickListener {
	/**
	 * Holds the string resource ID set by setStateText, or -1 after showText; onClick dispatches
	 * on it.
	 */
	private int state;
	private TextView stateText;
	private ImageView installAnimView;
	private AnimationDrawable installAnimDrawable;
	private ProgressBar progressBar;
	private ContentItem downloadInfo;
	private int sourceType;
	private boolean upgradable;
	private boolean silentMode;
	private int resumeFlag;
	/**
	 * When true, the download and error states show the label followed by a percentage. Only the
	 * attribute constructor sets it, from styleable index 0, so the one-argument constructor
	 * leaves it false.
	 */
	private boolean pausable = false;
	private Context context;

	private FinishCallback listener = null;

	public DownBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DownBtnView);
		pausable = typedArray.getBoolean(0, false);
		typedArray.recycle();
		initViews();
	}

	public DownBtnView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.down_btn_layout, this, true);
		setBackgroundResource(R.drawable.btn_down_green_selector);
		progressBar = (ProgressBar) findViewById(R.id.downProgressPB);
		stateText = (TextView) findViewById(R.id.downStateTV);
		installAnimView = (ImageView) findViewById(R.id.installAnimIV);
		installAnimDrawable = (AnimationDrawable) installAnimView
				.getBackground();
		setOnClickListener(this);
	}

	public final void setListener(final FinishCallback paramFinishCallback) {
		this.listener = paramFinishCallback;
	}

	/**
	 * Only stores the values. Nothing on screen changes until updateState or updateButton runs.
	 */
	public final void bindData(int sourceType, boolean upgradable, ContentItem item,
			boolean silentMode, int resumeFlag) {
		this.sourceType = sourceType;
		this.upgradable = upgradable;
		this.downloadInfo = item;
		this.silentMode = silentMode;
		this.resumeFlag = resumeFlag;
	}

	/**
	 * 更新按钮状态
	 */
	public final void updateState(int stateFlag, int statePercent) {
		switch (stateFlag) {
		case 1:
			// 排队状态
			setStateText(R.string.gomarket_download_manager_wait, false);
			break;
		case 2:
		case 3:
		case 8:
			// 下载状态
			int progress = statePercent;
			// A zero percent is shown as 1, so a started download never reads 0%. For example,
			// with pausable set, flag 2 at 0 percent shows the pause label followed by " 1%" and
			// sets state to -1.
			if (progress == 0) {
				progress = 1;
			}
			if (pausable) {
				showText(getResources().getString(
						R.string.gomarket_download_manager_pause)
						+ " " + progress + "%");
			} else {
				setStateText(R.string.gomarket_download_manager_pause, false);
			}
			setProgress(progress);
			break;
		case 4:
		case 7:
			// 下载出错状态 更新为再次下载
			if (statePercent == 0) {
				statePercent = 1;
			}
			if (pausable) {
				showText(getResources().getString(R.string.down_redown) + " "
						+ statePercent + "%");
			} else {
				setStateText(R.string.down_redown, false);
			}
			setProgress(statePercent);
			break;
		// Any other flag, including 0, rebuilds the label from the package status.
		default:
			updateButton();
			break;
		}
	}

	/**
	 * 初始化按钮状态
	 */
	public final void updateButton() {
		// Does nothing until bindData has supplied an item with gameInfo.
		if (downloadInfo == null || downloadInfo.gameInfo == null) {
			return;
		}
		GameInfo gameInfo = downloadInfo.gameInfo;
		boolean installed = RecommendUtils.isPackageInstalled(context,
				gameInfo.packageName);
		// An upgrade, or a package that is neither installed nor flagged as successfully
		// installed, needs an action. Otherwise the button offers launch.
		if (upgradable || (!installed && downloadInfo.installFlag != DownloadFlag.FLAG_INSTALL_SUC)) {
			if (downloadInfo.installFlag == DownloadFlag.FLAG_STARTINSTALL) {
				setStateText(R.string.installing, true);
				// 显示动画
				installAnimView.setVisibility(VISIBLE);
				if (!installAnimDrawable.isRunning()) {
					installAnimDrawable.start();
				}
				// While installing, the button is disabled and the animation keeps running. The
				// early return skips the re-enable below.
				setClickable(false);
				setEnabled(false);
				return;
			} else {
				// A downloaded APK takes priority over upgrade, and upgrade takes priority over a
				// plain download.
				if (RecommendUtils.isApkDownloaded(gameInfo)) {
					setStateText(R.string.btn_install, true);
				} else if (upgradable) {
					setStateText(R.string.my_game_btn_upgrade, true);
				} else {
					setStateText(R.string.btn_down, true);
				}
			}
		} else {
			setStateText(R.string.launch_app, true);
		}
		installAnimView.setVisibility(GONE);
		if (installAnimDrawable.isRunning()) {
			installAnimDrawable.stop();
		}
		setClickable(true);
		setEnabled(true);
	}

	public final void setStateText(int stateId, boolean hideProgress) {
		state = stateId;
		stateText.setText(stateId);
		// With false, the bar's visibility is left to the caller; the download and error states
		// then show the bar through setProgress.
		if (hideProgress) {
			progressBar.setVisibility(GONE);
		}
	}

	public final void enlargeText() {
		stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
	}

	private void setProgress(int progress) {
		progressBar.setVisibility(VISIBLE);
		progressBar.setProgress(progress);
	}

	private void showText(String text) {
		state = -1;
		stateText.setText(text);
	}

	@Override
	public void onClick(View v) {
		// The last label written decides the action, so the label must come from setStateText or
		// showText for a tap to do anything.
		switch (state) {
		// 安装状态
		case R.string.btn_install:

			if (downloadInfo == null || downloadInfo.gameInfo == null) {
				break;
			}
			String filename = RecommendUtils
					.getApkFileName(downloadInfo.gameInfo);
			// The APK path is the cache APK directory joined with the file name derived from
			// gameInfo.
			String apkPath = CacheConfig.apkDir + filename;
			RecommendUtils.silentInstall(context, apkPath,
					downloadInfo.gameInfo.packageName);
			break;
		// 下载状态
		case R.string.btn_down:
			// 升级状态
		case R.string.my_game_btn_upgrade:

			if (downloadInfo == null || downloadInfo.gameInfo == null) {
				break;
			}
			// listener.onFinish fires only after a download or upgrade request has been issued.
			RecommendUtils.downloadApp(context, downloadInfo.gameInfo,
					upgradable, sourceType, silentMode, resumeFlag);
			if (listener != null) {
				listener.onFinish();
			}
			break;
		// 启动状态
		case R.string.launch_app:
			if (downloadInfo == null || downloadInfo.gameInfo == null
					|| downloadInfo.gameInfo.packageName == null) {
				break;
			}
			String pkgName = downloadInfo.gameInfo.packageName;
			// Any exception thrown while getting or starting the launch intent shows a short toast
			// instead.
			try {
				if (!TextUtils.isEmpty(pkgName)) {
					PackageManager pkgMgr = context
							.getPackageManager();
					Intent intent = new Intent();
					Intent mainIntent = pkgMgr
							.getLaunchIntentForPackage(pkgName);
					context.startActivity(mainIntent);
				}
			} catch (Exception e) {
				Toast.makeText(context, R.string.launch_app_failed,
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.string.gomarket_download_manager_pause:
			if (downloadInfo == null || downloadInfo.gameInfo == null) {
				break;
			}
			// gameInfo.id is parsed as a decimal long before it is passed to DownloadManager.
			DownloadManager.pause(Long
					.parseLong(downloadInfo.gameInfo.id));
			break;

		case R.string.down_redown:
			if (downloadInfo == null || downloadInfo.gameInfo == null) {
				break;
			}
			DownloadManager.resume(Long.parseLong(downloadInfo.gameInfo.id));
			break;

		// A composed percentage label has no resource ID, so the action is chosen from the text's
		// prefix. A pause prefix pauses the download, a continue prefix resumes it, and any other
		// text does nothing.
		case -1:
			// can pause
			String text = stateText.getText().toString();
			if (text.startsWith("暂停")) {
				if (downloadInfo == null || downloadInfo.gameInfo == null) {
					break;
				}
				DownloadManager.pause(Long
						.parseLong(downloadInfo.gameInfo.id));
			} else if (text.startsWith("继续")) {
				if (downloadInfo == null || downloadInfo.gameInfo == null) {
					break;
				}
				DownloadManager.resume(Long
						.parseLong(downloadInfo.gameInfo.id));
			}
			break;
		default:
			break;
		}
	}

}
