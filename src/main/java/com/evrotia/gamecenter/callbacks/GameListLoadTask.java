/*
 * Rebuilds the tracked game list off the main thread and keeps the tracker's shared state current.
 * It first merges games saved by ScoreUploader and refreshes the installed-app lists. Each
 * filtered app is then matched to a stored score record by package name or match key, and the
 * results are saved, merged into trackedApps and sorted. The listener is notified both before and
 * after the installed-app scan. Last come the score-rule, game-version and list-version requests.
 */
package com.evrotia.gamecenter.callbacks;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evrotia.gamecenter.storage.ScoreRecordStore;
import com.evrotia.gamecenter.storage.ScoreStore;
import com.evrotia.gamecenter.storage.ScoreUploader;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.controller.ListParser;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.util.DateUtils;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.framework.util.PackageUtils;
import com.evrotia.gamecenter.model.GameSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GameListLoadTask extends AsyncTask {
	final GameAppTracker manager;

	GameListLoadTask(GameAppTracker appTracker) {
		manager = appTracker;
	}

	@Override
	protected final Object doInBackground(Object[] objectArr) {
		return syncGameList();
	}

	private Void syncGameList() {

		// Fallback list version, kept unless today's stored map holds a value.
		int localGameListVersion = 1;
		// 先合并本地已保存的游戏列表
		ScoreUploader.init(this.manager.context);
		List<AppInfo> uploadFailList = ScoreUploader.loadGames();
		// A null or empty saved list is skipped, so the tracker keeps what it already has.
		if (uploadFailList != null && uploadFailList.size() > 0) {
			manager.addTrackedApps(uploadFailList);
		}
		// Early notification lets the UI show saved games before the slower installed-app scan
		// below.
		if (this.manager.listener != null) {
			this.manager.listener.onLoaded(this.manager.trackedApps);
			this.manager.listener.onRefresh();
			this.manager.listener.onEmpty();
		}
		// installedApps must be set first, because the next calls read it; filteredApps is read
		// only after all of them have run.
		this.manager.installedApps = manager.loadInstalledApps();
		manager.removeUpgradedSelfInstalled();
		manager.removeUninstalledApps(manager.installedApps);
		manager.attachIcons();
		this.manager.filterUntrackedApps(this.manager.installedApps);
		// 组游戏列表数据
		final ScoreManager scoreManager = ScoreManager.getInstance(this.manager.context);
		final List<InstalledApp> gameListFromMarket = this.manager.filteredApps;
		Map<String, GameSummary> gamePackageValue = new HashMap<String, GameSummary>();
		Map<String, String> gameMatchPackgeValue = new HashMap<String, String>();
		
		ScoreRecordStore.init(scoreManager.context);
		List<GameSummary> gameList = ScoreRecordStore.queryGames(gameListFromMarket);
		// A null or empty result becomes an empty list, so every app below falls to status 2.
		if (gameList == null || gameList.size() == 0) {
			gameList = new ArrayList<GameSummary>();
		}
		// Two indexes: package name to record, and match key to package name. For duplicate keys
		// the later record wins.
		for (GameSummary g : gameList) {
			gamePackageValue.put(g.packageName, g);
			gameMatchPackgeValue.put(g.matchKey, g.packageName);
		}

		List<AppInfo> gameAppList = new ArrayList<AppInfo>();
		for (InstalledApp gameInfo : gameListFromMarket) {
			AppInfo gameapp = new AppInfo();
			gameapp.packageName = gameInfo.packageName;
			gameapp.matchKey = gameInfo.matchKey;
			gameapp.iconUrl = gameInfo.iconUrl;
			gameapp.title = gameInfo.title;
			gameapp.detailUrl = gameInfo.detailUrl;
			gameapp.summary = gameInfo.summary;
			gameapp.flag = gameInfo.flagged ? 1 : 0;
			// 按包名或匹配键找到本地记录的游戏
			if (!TextUtils.isEmpty(gameapp.packageName) && (gamePackageValue.get(gameapp.packageName) != null
					|| (!TextUtils.isEmpty(gameapp.matchKey) && !TextUtils.isEmpty(gameMatchPackgeValue
							.get(gameapp.matchKey))))) {
				// Example: app "a" has no record under its own name, but its key "k" maps to
				// package "b", so it gets status 1 and uses b's record.
				gameapp.status = 1;

				GameSummary game = null;
				if (gamePackageValue.get(gameapp.packageName) != null) {
					game = gamePackageValue.get(gameapp.packageName);
				} else if (!TextUtils.isEmpty(gameapp.matchKey)) {
					game = gamePackageValue.get(gameMatchPackgeValue.get(gameapp.matchKey));
				}

				// An unresolved record drops the app from gameAppList instead of adding it without
				// record values.
				if (game == null) {
					continue;
				}
				gameapp.recordValue = game.recordValue;
				gameapp.flag = game.flag;

			} else {
				// An unmatched app gets status 2, and its flag and record value are reset to zero.
				gameapp.status = 2;
				gameapp.flag = 0;
				gameapp.recordValue = 0;
			}
			gameapp.updateTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
			gameAppList.add(gameapp);
		}
		
		// 本地数据库保存新组好的游戏列表
		ScoreUploader.init(scoreManager.context);
		// Only the newly built list is saved here; the full merged list is saved again further
		// down.
		ScoreUploader.saveGames(gameAppList);

		// 游戏列表合并到 manager.trackedApps
		synchronized (manager.trackedApps) {
			// Locks the same list that GameListUpdater locks, but the sort below runs outside that
			// lock.
			manager.addTrackedApps(gameAppList);
		}
		try {
			// Any sort exception is printed and ignored, which leaves the merged order as it is.
			Collections.sort(manager.trackedApps, new DateComparator());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (manager.listener != null) {
			manager.listener.onLoaded(manager.trackedApps);
			manager.listener.onRefresh();
			manager.listener.onEmpty();
		}
		// 获取游戏得分规则
		GameRequestManager gr = GameRequestManager.getInstance();
		GameAppTracker am = GameAppTracker.getInstance();
		// Expiry window is one hour (60 × 60 × 1000 = 3,600,000 ms); the tag is recorded as
		// pending before the request goes out.
		if (gr.isExpired("GAME_SCORE_RULES_TIME_KEY", 60 * 60 * 1000L)) {
			String tag = GameRequestManager.generateRequestId();
			gr.pendingRequests.put(tag, true);

			String url = ListParser.getRequestUrl(gr.context, 7);

			HttpClient.request(gr.context, url, 0, JsonUtils.toStringValue(gr.createBaseJson()),
					new ScoreRulesResponseHandler(gr, tag, am));
		}

		// 为已匹配的游戏补充本机安装信息
		if (this.manager.trackedApps != null && this.manager.trackedApps.size() > 0) {
			// Only status-1 entries with no installInfo are looked up, so entries already filled
			// are not queried again.
			for (int index = this.manager.trackedApps.size() - 1; index >= 0; index--) {
				AppInfo ff = this.manager.trackedApps.get(index);
				if (ff != null && ff.installInfo == null && ff.status == 1) {
					ff.installInfo = PackageUtils.getInstallInfo(this.manager.context, ff.packageName);
				}
			}
		}
		ScoreUploader.init(ScoreManager.getInstance(this.manager.context).context);
		// Saves the whole tracked list, now with installInfo filled in.
		ScoreUploader.saveGames(manager.trackedApps);

		GameRequestManager.getInstance().requestMyGameVersions(this.manager.trackedApps, GameAppTracker.getInstance());

		ScoreStore.init(ScoreManager.getInstance(manager.context).context);

		// A missing or non-integer stored value leaves the version at 1.
		Map localVersion = ScoreStore.queryDailyMap("LOCAL_GAME_LIST_VERSION", "");
		if (localVersion != null && JsonUtils.hasValue(localVersion.get("LOCAL_GAME_LIST_VERSION"))) {
			localGameListVersion = JsonUtils.toInteger(localVersion.get("LOCAL_GAME_LIST_VERSION"), 1);
		}

		GameAppTracker appTracker = manager;

		// Set on the tracker before requestVersionInfo, which receives the same value.
		appTracker.localGameListVersion = localGameListVersion;

		GameRequestManager.getInstance().requestVersionInfo(manager.localGameListVersion, GameAppTracker.getInstance());
		return null;
	}
}
