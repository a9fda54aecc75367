/*
 * Shows the "my games" page: a list of tracked games with status 1 plus a header holding an
 * upgrade card and an available-score card. Data comes from the GameAppTracker singleton, which
 * this view registers with as listener; refreshData and onLoaded rebuild displayList and post a
 * list refresh to the handler, while refreshUpgradeCard reads the tracker's pending downloads.
 * updateAvailableScore sums the scores in displayList and shows icons of the two most recently
 * updated scoring games. The view also owns the single dialog opened by showGameDialog and closes
 * it on resume after an uninstall raised the dismiss flag.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.callbacks.DataListener;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.container.ViewContainer;
import com.evrotia.gamecenter.framework.util.PackageUtils;
import com.evrotia.gamecenter.framework.util.ScreenUtils;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.views.privilege.PrivilegePrefs;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 我的游戏
 */
public class MyGameViewContainer extends RelativeLayout implements ViewContainer, DataListener {
	/**
	 * Tracker singleton; init registers this container as its listener.
	 */
	GameAppTracker gameManager;
	Context context;
	Button upgradeAllButton;// 升级所有游戏
	/**
	 * Tracked apps with status 1 followed by one blank AppInfo; rebuilt in place by
	 * buildDisplayList.
	 */
	ArrayList displayList;

	private MyGameAdapter adapter;// 我的游戏列表适配器
	private ListView gameListView;// 我的游戏列表
	private RelativeLayout availableScoreLayout;// 可领取积分布局
	private RelativeLayout upgradeLayout;// 可升级布局
	private ImageView updateIconOne;// 可升级的游戏图标一
	private ImageView updateIconTwo;// 可升级的游戏图标二
	private TextView upgradeInfoText;// 可升级信息
	/**
	 * Holds the node type stored by setData and returned by getContainerType; no score is read
	 * from it in this class.
	 */
	private int userScore;
	/**
	 * Sum of positive scores over displayList, recomputed from zero on each updateAvailableScore
	 * call.
	 */
	int availableScore = 0; // 可领取积分
	private Button receiveAllButton; // 领取全部按钮
	private TextView availableScoreText; // 可领取积分数
	private ImageView availableScoreIconOne; // 可领取积分图标一
	private ImageView availableScoreIconTwo; // 可领取积分图标二
	private boolean hasGames = false;
	private List allGames;
	/**
	 * The one dialog opened from this page; showGameDialog dismisses it before replacing it.
	 */
	private MyGameDialog dialog;
	/**
	 * Indices of the two pending downloads whose icons show when there are more than two; kept
	 * across refreshes so the icons stay the same until an index no longer fits.
	 */
	private int[] randomIndexes;

	public MyGameViewContainer(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public MyGameViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		gameManager = GameAppTracker.getInstance();
		gameManager.setListener(this);
	}

	/**
	 * Built during field initialization, which runs before the constructor bodies call init, so it
	 * exists by the time tracker callbacks or onFinishInflate post to it.
	 */
	private WeakContainerHandler handler = new WeakContainerHandler(this);

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gameListView = (ListView) findViewById(R.id.listView);
		View headView = View.inflate(context, R.layout.my_game_head, null);
		// The header goes in before setAdapter, which older ListView versions require, and it is
		// not selectable.
		gameListView.addHeaderView(headView, null, false);
		adapter = new MyGameAdapter(this);
		gameListView.setAdapter(adapter);
		availableScoreLayout = (RelativeLayout) headView.findViewById(R.id.rlAvailableScore);
		upgradeLayout = (RelativeLayout) headView.findViewById(R.id.rlUpgrade);
		availableScoreText = (TextView) headView.findViewById(R.id.textViewAvailableScore);
		receiveAllButton = (Button) headView.findViewById(R.id.buttonReceiveAllScore);
		upgradeInfoText = (TextView) headView.findViewById(R.id.textViewUpgradeInfo);
		upgradeAllButton = (Button) headView.findViewById(R.id.buttonUpgradeAll);
		updateIconOne = (ImageView) headView.findViewById(R.id.imageViewUpdateIconOne);
		updateIconTwo = (ImageView) headView.findViewById(R.id.imageViewUpdateIconTwo);
		availableScoreIconOne = (ImageView) headView.findViewById(R.id.imageViewAvailableScoreIconOne);
		availableScoreIconTwo = (ImageView) headView.findViewById(R.id.imageViewAvailableScoreIconTwo);
		upgradeLayout.setOnClickListener(new GameUpgradeClickListener(this));
		upgradeAllButton.setOnClickListener(new RefreshClickListener(this));
		receiveAllButton.setOnClickListener(new ActionClickListener(this));

		// First fill happens here because refreshUpgradeCard needs the header views found above.
		refreshData();
	}

	/**
	 * 构建展示列表
	 */
	private void buildDisplayList(final List trackedApps) {
		if (displayList == null) {
			displayList = new ArrayList();
		}
		// Cleared and refilled in place rather than replaced by a new list.
		displayList.clear();
		if (null != trackedApps) {
			for (AppInfo appInfo : (List<AppInfo>) trackedApps) {
				if (appInfo.status == 1) {
					displayList.add(appInfo);
				}
			}
		}
		// The blank AppInfo always ends the list, so even with no tracked apps it holds one entry.
		displayList.add(new AppInfo());
	}

	public final void onShow() {
	}

	public final void onHide() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void setPageVisible(boolean isVisibleToUser) {
	}

	@Override
	public final void onResume() {
		// Reads the dismiss flag raised by UninstallClickListener before the system uninstall
		// screen opens; on return the dialog is closed and the flag cleared through
		// PrivilegePrefs.
		SharedPreferences sp = context.getSharedPreferences("gamecneter2324", 0);
		boolean dismiss = sp.getBoolean("need_dismiss_game_dialog", false);
		if (dismiss) {
			if (dialog != null) {
				dialog.dismiss();
			}
			PrivilegePrefs.setNeedDismissGameDialog(context, false);
		}
		// Every resume reloads the list and the upgrade card, so an uninstall made while away
		// shows up.
		refreshData();
	}

	/**
	 * 显示可升级的游戏布局
	 */
	final void refreshUpgradeCard() {
		// Kept in allGames; a null or empty result hides the upgrade card.
		allGames = gameManager.getPendingDownloads();
		if (allGames != null && allGames.size() > 0) {
			if (!hasGames) {
				hasGames = true;
			}
			int size = allGames.size();
			// Two games: both icons, plus the count 2 followed by the my_game_upgrade_info_two
			// text.
			if (2 == size) {
				upgradeLayout.setVisibility(View.VISIBLE);
				updateIconTwo.setVisibility(View.VISIBLE);
				updateIconOne.setImageDrawable(PackageUtils.getAppIcon(context, ((AppInfo) allGames.get(0)).packageName));
				updateIconTwo.setImageDrawable(PackageUtils.getAppIcon(context, ((AppInfo) allGames.get(1)).packageName));
				upgradeInfoText.setText(size + context.getResources().getString(R.string.my_game_upgrade_info_two));
			} else if (1 == size) {
				upgradeLayout.setVisibility(View.VISIBLE);
				updateIconTwo.setVisibility(View.GONE);
				updateIconOne.setImageDrawable(PackageUtils.getAppIcon(context, ((AppInfo) allGames.get(0)).packageName));
				upgradeInfoText.setText(((AppInfo) allGames.get(0)).title
						+ context.getResources().getString(R.string.my_game_upgrade_info_one));
			} else {
				// 2个以上游戏显示
				// 随机显示游戏图标
				if (null == randomIndexes || randomIndexes[0] >= size || randomIndexes[1] >= size) {
					// Reached when no pair exists yet or a stored index no longer fits, e.g. a
					// kept pair {4, 1} once the list shrinks to 4 games.
					randomIndexes = new int[2];
					Random random = new Random();
					randomIndexes[0] = random.nextInt(size);
					randomIndexes[1] = random.nextInt(size);
					// 如果两个相同，最多重新随机20次
					int n = 20;
					while (randomIndexes[1] == randomIndexes[0] && n > 0) {
						randomIndexes[1] = random.nextInt(size);
						--n;
					}
					// 如果n==0，默认显示前两个
					if (n <= 0) {
						randomIndexes[0] = 0;
						randomIndexes[1] = 1;
					}
				}
				// 如果超出允许范围内，也显示前两个
				if (randomIndexes[0] >= size || randomIndexes[1] >= size) {
					randomIndexes[0] = 0;
					randomIndexes[1] = 1;
				}
				upgradeLayout.setVisibility(View.VISIBLE);
				updateIconTwo.setVisibility(View.VISIBLE);
				updateIconOne.setImageDrawable(PackageUtils.getAppIcon(context,
						((AppInfo) allGames.get(randomIndexes[0])).packageName));
				updateIconTwo.setImageDrawable(PackageUtils.getAppIcon(context,
						((AppInfo) allGames.get(randomIndexes[1])).packageName));
				upgradeInfoText.setText(size + context.getResources().getString(R.string.my_game_upgrade_info_two));
			}
		} else {
			upgradeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * True only when both update times parse with the "yyyy-MM-dd HH:mm:ss" pattern and the new
	 * time is strictly later; equal times or a parse failure give false, so such apps never
	 * displace another.
	 */
	private static boolean isNewerThan(AppInfo newApp, AppInfo oldApp) {
		// no updateTime info, treat as not newer
		if (TextUtils.isEmpty(newApp.updateTime) || TextUtils.isEmpty(oldApp.updateTime)) {
			return false;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date newTime = dateFormat.parse(newApp.updateTime);
			Date oldTime = dateFormat.parse(oldApp.updateTime);
			return newTime.after(oldTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 启动应用程序
	 */
	public static void launchApp(Context context, String packageName) {
		// getLaunchIntentForPackage gives null for a package with no launcher entry; then, or for
		// an empty name, a failure toast is shown and nothing is started, and any exception thrown
		// on the way ends in the same toast.
		try {
			PackageManager pm = context.getPackageManager();
			Intent intent = new Intent();
			intent = pm.getLaunchIntentForPackage(packageName);
			if (!TextUtils.isEmpty(packageName) && null != intent) {
				// Play tracking is recorded just before the start, only when a launch intent was
				// found.
				GameAppTracker.getInstance().trackPlayStart(packageName);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, R.string.launch_app_failed, Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.launch_app_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void destroy() {
	}

	@Override
	public final void setData(LayoutNode where, boolean keepHistory) {
		if (null != where) {
			// The container type comes from the node's type. A null node keeps the previous value.
			userScore = where.type;
		}
	}

	@Override
	public final int getContainerType() {
		return userScore;
	}

	public final void onStart() {
	}

	@Override
	public final void onTaskUpdate(DownloadTask task) {
	}

	@Override
	public final void onEvent(String packageName, int scoreUsed) {
	}

	public final void onUpdated(List trackedApps) {
	}

	public final void onSelected() {
	}

	public final void onDeselected() {
	}

	public final void onDataError() {
	}

	@Override
	public final void onLoaded(List trackedApps) {
		// The list view is not touched in this callback; the refresh is posted to the handler
		// after the list is rebuilt.
		buildDisplayList(trackedApps);
		handler.sendEmptyMessage(MSG_REFRESH_GAME_LIST);
	}

	@Override
	public final void onEmpty() {
		// onEmpty and onRefresh only post MSG_REFRESH_READY_TO_UPGRADE and
		// MSG_REFRESH_AVAILABLE_SCORE; the view work happens when the handler receives them.
		Message msg = new Message();
		msg.what = MSG_REFRESH_READY_TO_UPGRADE;
		handler.sendMessage(msg);
	}

	@Override
	public final void onRefresh() {
		Message msg = new Message();
		msg.what = MSG_REFRESH_AVAILABLE_SCORE;
		handler.sendMessage(msg);
	}

	public final void onStop() {
	}

	/**
	 * what codes this container posts to its handler.
	 */
	private static final int MSG_REFRESH_GAME_LIST = 1;
	private static final int MSG_REFRESH_READY_TO_UPGRADE = 3;
	private static final int MSG_REFRESH_AVAILABLE_SCORE = 4;

	public final void showGameDialog(AppInfo tmpApp) {
		// Keeps at most one game dialog open from this page.
		if (null != dialog) {
			dialog.dismiss();
		}
		dialog = new MyGameDialog(getContext(), tmpApp);
		dialog.show();
	}

	/**
	 * 刷新游戏列表数据，并且刷新可升级游戏展示
	 */
	private void refreshData() {
		// Pulls the tracked apps from the tracker directly, where onLoaded receives them as an
		// argument.
		buildDisplayList(gameManager.getTrackedApps());
		handler.sendEmptyMessage(MSG_REFRESH_GAME_LIST);
		refreshUpgradeCard();
	}

	/**
	 * 更新可领取积分UI
	 */
	public final void updateAvailableScore() {
		// The adapter is notified before the null check, so the list redraws even when displayList
		// is unset.
		adapter.notifyDataSetChanged();
		if (null == displayList) {
			return;
		}
		availableScore = 0;
		AppInfo newestApp = null;
		AppInfo sencondNesetApp = null;
		AppInfo tmpApp = null;
		int listSize = displayList.size();
		// Keeps the two most recently updated scoring apps; e.g. update times 10:00, 12:00, 11:00
		// in list order end as newest 12:00 and second 11:00.
		for (int i = 0; i < listSize; i++) {
			tmpApp = (AppInfo) displayList.get(i);
			// 获取总的可领取积分
			int score = tmpApp.score;
			// Apps with zero or negative score add nothing and cannot supply an icon.
			if (score > 0) {
				availableScore = availableScore + ((AppInfo) displayList.get(i)).score;
				if (null == newestApp) {
					newestApp = tmpApp;
				} else {
					if (null == sencondNesetApp) {
						// The second candidate always fills the second slot; if it is newer, it
						// first swaps places with newest.
						if (isNewerThan(tmpApp, newestApp)) {
							AppInfo t = newestApp;
							newestApp = tmpApp;
							tmpApp = t;
						}
						sencondNesetApp = tmpApp;
					} else {
						// A new newest pushes the old newest into second, dropping the previous
						// second.
						if (isNewerThan(tmpApp, newestApp)) {
							AppInfo t = newestApp;
							newestApp = tmpApp;
							tmpApp = t;
							sencondNesetApp = tmpApp;
						} else if (isNewerThan(tmpApp, sencondNesetApp)) {
							sencondNesetApp = tmpApp;
						}
					}
				}
			}
		}
		if (availableScore > 0) {
			availableScoreLayout.clearAnimation();
			availableScoreLayout.setVisibility(View.VISIBLE);
			availableScoreText.setText(String.valueOf(availableScore));
			if (null != newestApp) {
				availableScoreIconOne.setImageDrawable(newestApp.icon);
			}
			if (null != sencondNesetApp) {
				availableScoreIconTwo.setImageDrawable(sencondNesetApp.icon);
				availableScoreIconTwo.setVisibility(View.VISIBLE);
			} else {
				availableScoreIconTwo.setVisibility(View.GONE);
			}
		} else {
			availableScoreLayout.setVisibility(View.GONE);
		}
		// On screens narrower than 720 pixels the second icon is hidden even when a second app
		// exists; this runs last, so it overrides the branch above.
		if (ScreenUtils.getScreenWidth(context) < 720) {
			availableScoreIconTwo.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新升级信息
	 */
	public final void onUpgradeUpdated() {
		refreshUpgradeCard();
	}

	/**
	 * 推荐可升级的游戏
	 */
	public final void recommendGames() {
		List appInfos = GameAppTracker.getInstance().getPendingDownloads();
		// Each pending download is converted to a ContentItem, null results skipped, and the batch
		// goes to downloadUpdates; with no pending downloads nothing is started.
		if (null != appInfos && appInfos.size() > 0) {
			ArrayList<ContentItem> items = new ArrayList<ContentItem>();
			int size = appInfos.size();
			for (int i = 0; i < size; i++) {
				ContentItem item = RecommendUtils.toContentItem((AppInfo) appInfos.get(i));
				if (null != item) {
					items.add(item);
				}
			}
			RecommendUtils.downloadUpdates(context, items);
		}
	}
}
