/*
 * Tracks the user's installed non-system apps that the game center follows, keeps them in one
 * shared list, and turns downloads, updates and play time into locally stored points. init stores
 * the context, loads the score rules, registers a receiver for package added and removed
 * broadcasts, and starts a load task. Package events then update trackedApps under its lock and
 * notify the listener and ScoreUploader. trackPlayStart queues play records that a timer checks
 * through checkPendingPlays, which settles finished plays into points capped per day. init must
 * run first, since the other methods use context and config.
 */
package com.evrotia.gamecenter.callbacks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.crypto.HashUtils;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.data.bean.ScoreCode;
import com.evrotia.gamecenter.storage.ScoreDatabase;
import com.evrotia.gamecenter.storage.ScoreStore;
import com.evrotia.gamecenter.storage.ScoreUploader;
import com.evrotia.gamecenter.storage.entity.DailyScore;
import com.evrotia.gamecenter.storage.entity.ScoreEntry;
import com.evrotia.gamecenter.framework.util.DateUtils;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.framework.util.PackageUtils;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.model.LevelRewardTable;
import com.evrotia.gamecenter.prefs.ScorePrefs;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

/**
 * 游戏应用管理的核心类
 * 
 * 
 */
public final class GameAppTracker implements RequestListener {
	/**
	 * 定时器的调用延迟
	 */
	private static int initialDelay = 1000;
	/**
	 * 定时器调用间隔
	 */
	private static int checkPeriod = 10000;

	/**
	 * Single shared instance, created lazily by getInstance and set back to null by release.
	 */
	private static GameAppTracker instance = null;

	/** 上下文 */
	Context context = null;

	/** 状态监听者 */
	DataListener listener = null;

	/** 从应用软件管理器获取的所有本地应用集合 */
	List installedApps = null;

	/** 过滤掉已跟踪应用后的本地应用集合 */
	List filteredApps = null;

	/** 所有跟踪的应用集合 */
	List<AppInfo> trackedApps = new ArrayList<AppInfo>();

	/** 工作模式 */
	int mode = 1;

	/** 本地游戏列表版本 */
	int localGameListVersion = 1;

	/**
	 * Score rules loaded from ScorePrefs in init and replaced by onRulesLoaded; recordDownload,
	 * reportUpdates, reportDownloads and settlePlay read their limits from it.
	 */
	private LevelRewardTable config = null;

	/** handler消息 */
	Handler handler = null;
	/** 游戏积分 */
	private int score = -1;

	/**
	 * Created on the first trackPlayStart and reused for every later call.
	 */
	private Timer timer = null;

	/** 已启动游戏的运行记录列表 */
	private List pendingPlays = new ArrayList();
	/** 自安装应用列表 */
	private List selfInstalledPackages = new ArrayList();

	/**
	 * 将应用加入跟踪集合并排序
	 * 
	 * @param apps
	 */
	void addTrackedApps(List apps) {
		// Null or empty input leaves the list untouched; otherwise the apps are appended and the
		// whole list is re-sorted with DateComparator. A sort failure is only printed, and the
		// appended items stay in place.
		if (apps != null && apps.size() != 0) {
			trackedApps.addAll(apps);
			try {
				Collections.sort(trackedApps, new DateComparator());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从跟踪集合中移除已不在本地安装的应用
	 * 
	 * @param apps
	 */
	void removeUninstalledApps(List apps) {
		// Membership is tested against installedApps through indexOfInstalled, not against the
		// argument. If installedApps is null, every lookup returns -1 and every tracked app is
		// removed.
		if (apps != null) {
			synchronized (trackedApps) {
				for (int idx = 0; idx < trackedApps.size(); idx++) {
					AppInfo ai = (AppInfo) trackedApps.get(idx);
					if (-1 == indexOfInstalled(ai.packageName)) {
						trackedApps.remove(idx);
						// Step back after a removal so the element shifted into this slot is
						// checked too: removing index 2 of 5 moves the old index 3 down to 2.
						idx--;
						ScoreUploader.init(context);
						ScoreUploader.remove(ai.packageName);
					}
				}
			}
		}
	}

	/**
	 * 过滤出未被跟踪的本地应用
	 * 
	 * @param apps
	 */
	void filterUntrackedApps(List apps) {
		// Rebuilds filteredApps from scratch on each call, keeping only the InstalledApp entries
		// whose package name is not already tracked; apps must be a non-null list of InstalledApp.
		filteredApps = new ArrayList();
		for (InstalledApp app : (List<InstalledApp>) apps) {
			if (!isTracked(app)) {
				filteredApps.add(app);
			}
		}
	}

	/**
	 * 将跟踪的应用转换为对应的数据项
	 * 
	 * @param apps
	 * @return
	 */
	static List toItems(List apps) {
		// Maps each AppInfo to its toItem() result in the same order; the input must not be null.
		List items = new ArrayList();
		for (AppInfo ai : (List<AppInfo>) apps) {
			items.add(ai.toItem());
		}
		return items;
	}

	/**
	 * 获取本地安装的非系统应用（不含自身）
	 * 
	 * @return
	 */
	List loadInstalledApps() {
		// Asks for every installed package with its signatures and skips system apps (FLAG_SYSTEM
		// set) and this app itself. From the rest it builds InstalledApp entries holding label,
		// package name, signature hash, version code, icon and last update time.
		List apps = new ArrayList();
		PackageManager pm = context.getPackageManager();
		for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
			ApplicationInfo appinfo = info.applicationInfo;
			if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				String title = appinfo.loadLabel(pm).toString();
				String pkg = appinfo.packageName;
				if (!pkg.equals(context.getPackageName())) {
					Signature[] signs = info.signatures;
					String signature = "";
					if (signs != null) {
						// Only the first signature is hashed. When signatures are null the hash
						// stays empty, and getSignatureHash returns null on certificate errors.
						signature = getSignatureHash(signs[0]);
					}
					int version = info.versionCode;
					Drawable icon = appinfo.loadIcon(pm);
					InstalledApp app = new InstalledApp(title, pkg, signature, version);
					app.icon = icon;
					// lastUpdateTime is milliseconds since the epoch, stored as text to the
					// second.
					app.updateTime = DateUtils.format(new Date(info.lastUpdateTime), "yyyy-MM-dd HH:mm:ss");
					apps.add(app);
				}
			}
		}
		return apps;
	}

	/**
	 * 移除本地版本已高于记录版本的自安装应用
	 */
	void removeUpgradedSelfInstalled() {
		// Drops source-1 apps (the ones marked self-installed) whose installed version code is
		// higher than the recorded one. For example, recorded 3 and installed 4 is removed, while
		// installed 3 is kept.
		if (trackedApps.size() != 0) {
			for (int idx = 0; idx < trackedApps.size(); idx++) {
				AppInfo ai = (AppInfo) trackedApps.get(idx);
				if (1 == ai.source) {
					int installedIdx = indexOfInstalled(ai.packageName);
					if (-1 != installedIdx
							&& ((InstalledApp) installedApps.get(installedIdx)).versionCode > ai.versionCode) {
						trackedApps.remove(idx);
						idx--;
					}
				}
			}
		}
	}

	/**
	 * 为跟踪的应用设置本地图标
	 */
	void attachIcons() {
		// Each tracked app takes the icon of the installed entry with the same package name. It
		// gets null when there is no match, when installedApps is null, or when its package name
		// is null.
		synchronized (trackedApps) {
			if (trackedApps.size() != 0) {
				for (AppInfo ai : (List<AppInfo>) trackedApps) {
					String pkg = ai.packageName;
					Drawable icon;
					if (installedApps != null && pkg != null) {
						int idx = indexOfInstalled(pkg);
						icon = -1 == idx ? null : ((InstalledApp) installedApps.get(idx)).icon;
					} else {
						icon = null;
					}
					ai.icon = icon;
				}
			}
		}
	}

	private GameAppTracker() {
	}

	/**
	 * 获取单例实例
	 * 
	 * @return
	 */
	public static GameAppTracker getInstance() {
		// Created on the first call; after release clears it, the next call builds a fresh tracker
		// that needs init again.
		if (null == instance) {
			instance = new GameAppTracker();
		}
		return instance;
	}

	/**
	 * 设置伴随应用生存周期的初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// Calling init again clears trackedApps and registers another PackageChangeReceiver, since
		// the earlier one is never unregistered here.
		this.context = context;
		handler = new MessageHandler(this, this.context.getMainLooper());
		trackedApps.clear();
		config = ScorePrefs.getInstance(this.context).loadScoreRules();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		this.context.registerReceiver(new PackageChangeReceiver(this), filter);
		new GameListLoadTask(this).execute();
	}

	/**
	 * 标记自安装应用
	 * 
	 * @param pkgname
	 */
	public void markSelfInstalled(String pkgname) {
		// Null or empty names are ignored and duplicates are kept. onPackageInstalled removes one
		// occurrence once it adds that package as new.
		if (!TextUtils.isEmpty(pkgname)) {
			selfInstalledPackages.add(pkgname);
		}
	}

	/**
	 * 获取积分规则
	 * 
	 * @return
	 */
	public LevelRewardTable getConfig() {
		return config;
	}

	/**
	 * 设置变化监听者
	 * 
	 * @param lsr
	 */
	public void setListener(DataListener lsr) {
		// A null listener is ignored, so the previous listener stays set.
		if (lsr != null)
			this.listener = lsr;
	}
	
	/**
	 * 安装应用处理
	 * @param pkgname
	 */
	public void onPackageInstalled(String pkgname) {
		// A package that cannot be found (NameNotFoundException) is silently ignored, and nothing
		// changes.
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				PackageInfo info =
						pm.getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
				ApplicationInfo appinfo = info.applicationInfo;
				// 应用名
				String title = appinfo.loadLabel(pm).toString();
				// 包名
				String pkg = appinfo.packageName;
				// 签名
				Signature[] signs = info.signatures;
				String signature = "";
				if (signs != null) {
					signature = getSignatureHash(signs[0]);
				}
				// 版本号
				int version = info.versionCode;
				// 应用图标
				Drawable icon = appinfo.loadIcon(pm);
				AppInfo ai = new AppInfo(title, pkg, signature, version, icon);
				ai.installInfo = PackageUtils.getInstallInfo(context, ai.packageName);
				// 自安装应用还是非自安装应用的标记
				if (selfInstalledPackages.contains(pkgname)) {
					ai.source = 1;
				} else {
					ai.source = 2;
				}
				synchronized (trackedApps) {
					// An already tracked entry keeps its place. merge copies the new data in, then
					// the version code and update time are set; the update time is set to now, not
					// to the package's own update time.
					int idx = indexOfTracked(ai.packageName);
					if (-1 != idx) {
						AppInfo oai = (AppInfo) trackedApps.get(idx);
						oai.merge(ai);
						oai.versionCode = ai.versionCode;
						oai.updateTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
					} else {
						// 新增应用加入最前面
						trackedApps.add(0, ai);
						// The self-install mark is consumed only when the package is new to the
						// list; for an already tracked package it stays in selfInstalledPackages.
						if (!TextUtils.isEmpty(ai.packageName)) {
							selfInstalledPackages.remove(ai.packageName);
						}
					}
				}
				// The listener calls and the ScoreUploader save happen only when a listener is
				// set. Without one, the list still changes but nothing is saved.
				if (listener != null) {
					listener.onLoaded(trackedApps);
					listener.onRefresh();
					ScoreUploader.init(context);
					ScoreUploader.save(ai);
				}
			} catch (PackageManager.NameNotFoundException e) {

			}
		}
	}

	/**
	 * 卸载应用处理
	 * @param pkgname
	 */
	public void onPackageRemoved(String pkgname) {
		// Under the trackedApps lock, removes the entry, notifies the listener and drops the
		// package from ScoreUploader; an untracked package changes nothing. listener is used
		// without a null check, so it must be set before a tracked package is removed.
		synchronized (trackedApps) {
			int index = indexOfTracked(pkgname);
			if (-1 != index) {
				trackedApps.remove(index);
				listener.onLoaded(trackedApps);
				listener.onRefresh();
				ScoreUploader.init(context);
				ScoreUploader.remove(pkgname);
			}
		}
	}

	/**
	 * 返回待下载游戏的记录集合
	 * 
	 * @return
	 */
	public List getPendingDownloads() {
		// Collects source-1 apps whose latestVersion is above versionCode and that have no task in
		// the download manager, looked up by id parsed as a long. For example, versionCode 3,
		// latestVersion 5 and no task means the app is included. A non-numeric id throws
		// NumberFormatException.
		synchronized (trackedApps) {
			List<AppInfo> dlapps = new ArrayList<AppInfo>();
			Iterator iter = trackedApps.iterator();
			while (iter.hasNext()) {
				AppInfo ai = (AppInfo) iter.next();
				if (ai.source != 1) {
					continue;
				}
				if (ai.latestVersion > ai.versionCode) {
					DownloadTask tmpdltask = null;
					long cid = Long.parseLong(ai.id);
					if (GameCenterApp.getDownloadManager() != null) {
						tmpdltask = GameCenterApp.getDownloadManager().getTask(cid);
					}
					if (null == tmpdltask) {
						dlapps.add(ai);
					}
				}
			}
			return dlapps;
		}
	}

	/**
	 * 获取保存的应用
	 * @return
	 */
	public List getTrackedApps() {
		// Returns the live list, not a copy, so callers see later changes; the methods here lock
		// on this same object.
		return trackedApps;
	}

	/**
	 * 游戏列表回调，进行异步处理
	 * @param mode
	 * @param apps
	 */
	@Override
	public void onListLoaded(int mode, List apps) {
		new ScoreSaveTask(this, mode, apps).execute();
	}

	/**
	 * 通过包名查找保存的应用
	 * @param pn
	 * @return
	 */
	AppInfo findTrackedByPackage(String pn) {
		// Linear search under the lock. ai is reset to null after each mismatch, so it ends as the
		// first match or null.
		AppInfo ai = null;
		synchronized (trackedApps) {
			if (trackedApps != null) {
				Iterator iter = trackedApps.iterator();
				while (iter.hasNext()) {
					ai = (AppInfo) iter.next();
					if (((AppInfo) ai).packageName.equals(pn)) {
						break;
					}
					ai = null;
				}
			}
		}
		return ai;
	}

	/**
	 * 通过标题查找保存的应用
	 * @param t
	 * @return
	 */
	AppInfo findTrackedByTitle(String t) {
		// Same search keyed on title, so with duplicate titles the earliest in list order wins.
		AppInfo ai = null;
		synchronized (trackedApps) {
			if (trackedApps != null) {
				Iterator iter = trackedApps.iterator();
				while (iter.hasNext()) {
					ai = (AppInfo) iter.next();
					if (((AppInfo) ai).title.equals(t)) {
						break;
					}
					ai = null;
				}
			}
		}
		return ai;
	}
	
	@Override
	public void onUpdated(List games) {
		// A null or empty list starts no GameUpdateTask.
		if (games != null && games.size() != 0) {
			new GameUpdateTask(this, games).execute();
		}
	}
	
	/**
	 * 用户开启游戏后，记录当前时间
	 * 
	 * @param pkgname
	 */
	public void trackPlayStart(String pkgname) {
		// A null name is ignored. A second start for a package already pending keeps its original
		// record and start time. The timer runs RefreshTimerTask 1000 ms after creation and then
		// every 10000 ms.
		if (pkgname != null) {
			SyncRecord record = new SyncRecord(this);
			record.packageName = pkgname;
			record.startTime = new Date();
			synchronized (pendingPlays) {
				if (!hasPendingPlay(record.packageName)) {
					pendingPlays.add(record);
				}
			}
			if (null == timer) {
				timer = new Timer();
				// 处理运行进程的任务
				RefreshTimerTask tt = new RefreshTimerTask(this);
				// 进行调度
				timer.schedule(tt, initialDelay, checkPeriod);
			}
		}
	}

	/**
	 * 查询包名是否已经加入了待处理的游戏状态
	 * 
	 * @param pkgname
	 *            所要查询的应用包名
	 * @return true查找项已在游戏集合中，false查找项不在。
	 */
	private boolean hasPendingPlay(String pkgname) {
		// Its caller trackPlayStart holds the pendingPlays lock; names must match exactly.
		Iterator iter = pendingPlays.iterator();
		boolean ret = false;
		while (iter.hasNext()) {
			SyncRecord r = (SyncRecord) iter.next();
			if (r.packageName.equals(pkgname)) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	
	/**
	 * 检测包名对应的应用进程是否运行
	 * @param pkg
	 * @return
	 */
	private boolean isProcessRunning(String pkg) {
		// Only a process named exactly after the package counts. Any exception, including a null
		// process list, yields false.
		boolean found = false;
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
			Iterator<ActivityManager.RunningAppProcessInfo> iter = processList.iterator();
			while (iter.hasNext()) {
				ActivityManager.RunningAppProcessInfo pi = iter.next();
				if (pi.processName.equals(pkg)) {
					found = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return found;
	}
	
	
	/**
	 * 软件退出释放资源
	 */
	public void release() {
		// Settles the finished plays first, then clears the caches and instance. trackedApps is
		// cleared but kept, while installedApps, filteredApps and pendingPlays become null.
		settlePendingPlays();
		if (installedApps != null) {
			installedApps.clear();
			installedApps = null;
		}
		if (filteredApps != null) {
			filteredApps.clear();
			filteredApps = null;
		}
		if (trackedApps != null) {
			trackedApps.clear();
		}
		if (pendingPlays != null) {
			pendingPlays.clear();
			pendingPlays = null;
		}

		instance = null;
	}
	
	/**
	 * 积分配置回调函数，保存配置信息
	 */
	@Override
	public void onRulesLoaded(LevelRewardTable lrt) {
		// A null table keeps the current rules; a non-null one replaces them in memory and is
		// saved to ScorePrefs, which init loads next time.
		if (lrt != null) {
			config = lrt;
			ScorePrefs.getInstance(context).saveScoreRules(config);
		}
	}

	/**
	 * 获取积分
	 * @return
	 */
	public int getScore() {
		// A cached value of 0 or below (the field starts at -1) reloads from ScoreManager for the
		// current user, so a real score of 0 is looked up on every call.
		if (score <= 0) {
			String uid = UserSession.getInstance().getUserId();
			score = ScoreManager.getInstance(context).getLocalScore(uid);
		}
		return score;
	}

	/**
	 * 领取全部游戏积分
	 */
	public void refresh() {
		new PlayScoreSubmitTask(this).execute();
	}

	/**
	 * 请求同步本地数据
	 */
	public void syncScore() {
		new ScoreSyncTask(this).execute();
	}

	/**
	 * 积分兑换成功后回调处理
	 */
	@Override
	public void onExchanged(String userId, int newScore, int uid) {
		// Saves the score for userId, updates the session uid unless it is -1, then caches and
		// broadcasts the score.
		ScoreManager.getInstance(context).saveLocalScore(userId, newScore);
		if (uid != -1) {
			// 更新用户数据
			UserSession.getInstance().setUid(uid);
		}
		// 更新当前积分数
		updateScore(newScore);
	}

	/**
	 * 更新用户积分，并通知广播发送UI线程
	 * @param score
	 */
	public void updateScore(int score) {
		// Before init there is no context, so the value is neither cached nor broadcast. The
		// broadcast carries the score in the "score" extra.
		if (context != null) {
			this.score = score;
			Intent intent = new Intent();
			intent.setAction("action_2324gamecenter_scorechange");
			intent.putExtra("score", this.score);
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * 记录用户下载记录，并更新积分
	 * 
	 * @param id
	 * @param title
	 * @param pkgname
	 * @param versionCode
	 * @param s
	 * @param payState
	 * @return 如果因为下载个数限制等原因导致此次下载未得到积分，返回0，否则返回应得的积分值
	 */
	public int recordDownload(int id, String title, String pkgname,
			int versionCode, int s, boolean payState, int score) {
		// 下载积分为0，表示超过限制，不予统计积分
		int dnum = ScoreManager.getInstance(context).getDownloadScoreCount();
		// Returns 0 once the limit counts are reached: for downloads when dnum >=
		// config.usedCount, for updates when unum >= config.remaining. For example, usedCount 5
		// with dnum 5 gives 0. A package and version already in ScoreDatabase also gives 0.
		int unum = ScoreManager.getInstance(context).getUpgradeScoreCount();
		if (((ScoreCode.SCODE_DOWNLOAD.getCode() == id && dnum >= config.usedCount)
				|| (ScoreCode.SCODE_UPDATE.getCode() == id && unum >= config.remaining))) {
			score = 0;
		} else {
			// 同版本只能得一次积分
			ScoreDatabase.init(context);
			if (ScoreDatabase.exists(pkgname, versionCode)) {
				score = 0;
			} else {
				String uid = UserSession.getInstance().getUserId();
				int loginType = UserSession.getInstance().getLoginType();
				int persist = 0;
				// When payState is false the entry gets s and persist 1; when true it keeps the
				// score argument and persist 2. persist is stored on the entry only for login type
				// 1.
				if (!payState) {
					score = s;
					persist = 1;
				} else {
					persist = 2;
				}
				Date date = new Date();
				ScoreEntry se =
						new ScoreEntry(uid, title, pkgname, versionCode, id,
								score, date);
				// For login types other than 1 the record is stored and the score re-read and
				// broadcast. For type 1 it is stored with its pay state and sent through
				// requestUserSync with this tracker as the listener.
				if (1 != loginType) {
					ScoreManager.getInstance(context).addScoreRecord(se);
					updateScore(ScoreManager.getInstance(context).getLocalScore(
							uid));
				} else {
					se.payState = persist;
					ScoreManager.getInstance(context).addScoreRecord(se);
					List li = new ArrayList();
					li.add(se);
					GameRequestManager.getInstance().requestUserSync(uid, li,
							getInstance());
				}
				// Download counts are stored as a ScoreStore row holding the next count (dnum + 1)
				// for today's date; update counts go to addDownloadScore(unum + 1).
				if (ScoreCode.SCODE_DOWNLOAD.getCode() == id) {
					ScoreManager manager = ScoreManager.getInstance(context);
					String _slot = String.valueOf(dnum + 1);
					String date_s = DateUtils.formatNow("yyyy-MM-dd");
					DailyScore dscore =
							new DailyScore("", _slot, date_s, (byte) 0);
					ScoreStore.init(context);
					ScoreStore.insertEntry(dscore);
				} else if (ScoreCode.SCODE_UPDATE.getCode() == id) {
					ScoreManager.getInstance(context).addDownloadScore(unum + 1);
				}
			}
		}
		return score;
	}

	/**
	 * 更新记录
	 * @param entries
	 * @return
	 */
	public int reportUpdates(List entries) {
		// Empty or null input returns 0. Items are taken while count <= config.remaining, skipping
		// those without gameInfo or already recorded in ScoreDatabase. For example, with start
		// count 2 and remaining 3, at most two entries are made and count ends at 4.
		if (entries == null || entries.size() == 0) {
			return 0;
		}
		int cnt = ScoreManager.getInstance(context).getUpgradeScoreCount();
		int count = cnt;
		int ts = 0;
		List records = new ArrayList();
		ContentItem item = null;
		String usr = UserSession.getInstance().getUserId();
		for (int i = 0; i < entries.size(); i++) {
			item = (ContentItem) entries.get(i);
			if (count <= config.remaining) {
				GameInfo entryInfo = item.gameInfo;
				if (entryInfo != null) {
					String pkgname = entryInfo.packageName;
					int version = entryInfo.versionCode;
					// 同版本只能得一次积分
					ScoreDatabase.init(context);
					if (ScoreDatabase.exists(pkgname, version)) {
						continue;
					}
					String title = entryInfo.name;
					ts += entryInfo.updateScore;
					ScoreEntry e =
							new ScoreEntry(usr, title, pkgname, version,
									ScoreCode.SCODE_UPDATE.getCode(), entryInfo.updateScore,
									new Date());
					records.add(e);
					count++;
				}
			} else {
				break;
			}

		}
		// The total is added to the local score and the records saved before the branch. Login
		// type 1 sends the records via requestUserSync instead of broadcasting. Then count, the
		// starting count plus the entries made, goes to addDownloadScore.
		int ltype = UserSession.getInstance().getLoginType();
		ScoreManager.getInstance(context).addLocalScore(usr, ts);
		ScoreManager.getInstance(context).saveScoreRecords(records);
		if (1 != ltype) {
			updateScore(ScoreManager.getInstance(context).getLocalScore(usr));
		} else {
			GameRequestManager.getInstance().requestUserSync(usr, records,
					getInstance());
		}

		ScoreManager.getInstance(context).addDownloadScore(count);
		return ts;
	}

	/**
	 * 下载存档
	 * @param entries
	 * @return
	 */
	public int reportDownloads(List entries) {
		// Same flow as reportUpdates for GameInfo items, using downloadScore and the download
		// count against config.usedCount. Here the records are saved before the local score is
		// raised.
		if (entries == null || entries.size() == 0) {
			return 0;
		}
		int cnt = ScoreManager.getInstance(context).getDownloadScoreCount();
		int count = cnt;
		int ts = 0;
		GameInfo info = null;
		List records = new ArrayList();
		String usr = UserSession.getInstance().getUserId();
		for (int i = 0; i < entries.size(); i++) {
			info = (GameInfo) entries.get(i);
			if (count <= config.usedCount) {
				String pkgname = info.packageName;
				int version = info.versionCode;
				// 同版本只能得一次积分
				ScoreDatabase.init(context);
				if (ScoreDatabase.exists(pkgname, version)) {
					continue;
				}
				String title = info.name;
				ts += info.downloadScore;
				ScoreEntry e =
						new ScoreEntry(usr, title, pkgname, version,
								ScoreCode.SCODE_DOWNLOAD.getCode(), info.downloadScore,
								new Date());
				records.add(e);
				count++;
			} else {
				break;
			}
		}
		int ltype = UserSession.getInstance().getLoginType();
		ScoreManager.getInstance(context).saveScoreRecords(records);
		ScoreManager.getInstance(context).addLocalScore(usr, ts);
		if (1 != ltype) {
			updateScore(ScoreManager.getInstance(context).getLocalScore(usr));
		} else {
			GameRequestManager.getInstance().requestUserSync(usr, records,
					getInstance());
		}

		ScoreManager.getInstance(context).addDownloadScore(count);
		return ts;
	}

	/**
	 * 保存积分
	 * @param newScore
	 */
	public void saveScore(int newScore) {
		// Overwrites the stored score for the current user and broadcasts it.
		String usr = UserSession.getInstance().getUserId();
		ScoreManager.getInstance(context).saveLocalScore(usr, newScore);
		updateScore(newScore);
	}

	/**
	 * 游戏如果不在运行，则进行积分计算
	 * 
	 */
	synchronized void checkPendingPlays() {
		// Walks from the end so removals do not shift entries still to visit. A running game gets
		// lastRunTime set to now. A stopped game never seen running is dropped without points; any
		// other stopped game is settled. The listener hears only when something was settled.
		if (pendingPlays != null && pendingPlays.size() > 0) {
			boolean hasReleased = false;
			SyncRecord r;
			for (int idx = pendingPlays.size() - 1; idx >= 0; idx--) {
				r = (SyncRecord) pendingPlays.get(idx);
				if (isProcessRunning(r.packageName)) {
					r.lastRunTime = new Date();
				} else {
					if (r.lastRunTime == null) {
						pendingPlays.remove(r);
					} else {
						settlePlay(r);
						hasReleased = true;
					}
				}
			}
			if (hasReleased) {
				listener.onLoaded(trackedApps);
			}
		}
	}

	/**
	 * 计算上次游戏积分，在退出时遍历所有同步记录，对满足结束条件的进行积分计算
	 */
	private synchronized void settlePendingPlays() {
		// Settles records with a lastRunTime from the end backwards, but stops at the first record
		// without one, so any records before it are left as they are.
		SyncRecord r;
		for (int idx = pendingPlays.size() - 1; idx >= 0; idx--) {
			r = (SyncRecord) pendingPlays.get(idx);
			if (r != null && r.lastRunTime != null) {
				settlePlay(r);
			} else {
				break;
			}
		}
	}

	/**
	 * 游戏停止后根据游戏时长计算积分
	 * 
	 * @param r
	 */
	private void settlePlay(SyncRecord r) {
		// Play time runs from start to the last check that saw the process. An untracked package
		// earns nothing, but its record is still removed at the end.
		AppInfo ai = findTrackedByPackage(r.packageName);
		if (ai != null) {
			long ftime = r.lastRunTime.getTime() - r.startTime.getTime();
			GameSourceType type = null;
			// 网络游戏
			if (1 == ai.netGame) {
				// Net games with selfOperated 0 count as OTHERNETGAME, other net games as
				// SELFNETGAME, and non-net games as SINGLEGAME.
				if (ai.selfOperated == 0) {
					type = GameSourceType.OTHERNETGAME;
				} else {
					type = GameSourceType.SELFNETGAME;
				}
			} else //单机游戏
			{
				type = GameSourceType.SINGLEGAME;
			}
			int fm_score = 0;
			LevelRewardTable lrt = config;
			double checkTime = 0;
			String ruletext = null;
			// Each type reads its rule text from a different LevelRewardTable field: title,
			// iconUrl or desc.
			if (GameSourceType.SELFNETGAME == type) {
				ruletext = lrt.title;
			} else if (GameSourceType.OTHERNETGAME == type) {
				ruletext = lrt.iconUrl;
			} else //单机游戏
			{
				ruletext = lrt.desc;
			}
			// Integer division gives whole minutes: 150000 ms gives 2, and 59999 ms gives 0.
			checkTime = ftime / (1000 * 60);//单位分钟
			if (ruletext != null) {
				List params = new ArrayList();
				// The text is split on "@" into pairs and each pair on "#" into minutes and score,
				// such as "10#5@30#20". lookupValue then turns these and the minutes into
				// fm_score. A pair without "#" throws ArrayIndexOutOfBoundsException.
				String[] pairs = ruletext.split("@");
				String[] kv = null;
				for (int i = 0; i < pairs.length; i++) {
					kv = pairs[i].split("#");
					//key = times,value = score
					params.add(new BasicNameValuePair(kv[0], kv[1]));
				}
				fm_score = LevelRewardTable.lookupValue(params, (int) checkTime);
			}
			// Today's total of play points is read under the key PLAY_GAME_TOTAL_SCORE and stays 0
			// when absent.
			ScoreStore.init(context);
			Map m =
					ScoreStore.queryDailyMap("PLAY_GAME_TOTAL_SCORE",
							DateUtils.formatNow("yyyy-MM-dd"));
			int totalPlayedScore = 0;
			int ts = 0;
			if (m != null
					&& JsonUtils.hasValue(m.get("PLAY_GAME_TOTAL_SCORE"))) {
				totalPlayedScore =
						Integer.parseInt(JsonUtils.toStringValue(m.get("PLAY_GAME_TOTAL_SCORE")));
			}
			// Caps today's total at config.maxCount. For example, with max 100, total 90 and 25
			// earned, fm_score becomes 10 and the total 100; a total already at 100 adds and
			// stores nothing.
			if (totalPlayedScore < config.maxCount) {
				if (totalPlayedScore + fm_score < config.maxCount) {
					ts = totalPlayedScore + fm_score;
				} else {
					fm_score = config.maxCount - totalPlayedScore;
					ts = totalPlayedScore + fm_score;
				}
				// The capped points go into the app's pendingScore, the new daily total is written
				// back, and the app is saved through ScoreUploader.
				ai.pendingScore += fm_score;
				ScoreManager manager = ScoreManager.getInstance(context);
				DailyScore dscore = new DailyScore("PLAY_GAME_TOTAL_SCORE",
						String.valueOf(ts), DateUtils.formatNow("yyyy-MM-dd"), (byte) 0);
				ScoreStore.init(context);
				ScoreStore.insertEntry(dscore);
				ScoreUploader.init(context);
				ScoreUploader.save(ai);
			}
		}
		// Settled once, with or without points (the day's cap reached, or the app no longer tracked).
		pendingPlays.remove(r);
	}

	/**
	 * 本地应用是否在保存的应用集合中
	 * 
	 * @param ai
	 *            应用信息
	 * @return 在结合中则返回true,不在则返回false
	 */
	private boolean isTracked(InstalledApp ai) {
		// Matches on package name only, under the lock; version and signature are not compared.
		synchronized (trackedApps) {
			Iterator iter = trackedApps.iterator();
			while (iter.hasNext()) {
				AppInfo tracked = (AppInfo) iter.next();
				if (ai.packageName.equals(tracked.packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 通过包名遍历已安装应用集合
	 * @param pn
	 * @return
	 */
	int indexOfInstalled(String pn) {
		// Linear search by package name; returns -1 when installedApps is null or nothing matches.
		// pn must not be null.
		if (installedApps != null) {
			for (int idx = 0; idx < installedApps.size(); idx++) {
				String ret = ((InstalledApp) installedApps.get(idx)).packageName;
				if (pn.equals(ret)) {
					return idx;
				}
			}
		} else {
			return -1;
		}
		return -1;
	}
	
	
	/**
	 * 根据签名证书的公钥生成哈希
	 * @param signature
	 * @return
	 */
	private static String getSignatureHash(Signature signature) {
		// Parses the signature bytes as an X.509 certificate; a CertificateException prints and
		// returns null.
		InputStream in = null;
		try {
			byte[] signatureBytes = signature.toByteArray();
			in = new ByteArrayInputStream(signatureBytes);
			CertificateFactory factory = CertificateFactory.getInstance("");
			X509Certificate certificate =
					(X509Certificate) factory.generateCertificate(in);
			String keyString = certificate.getPublicKey().toString();
			if (keyString.indexOf("DSA Public Key") >= 0) {
				keyString.substring(keyString.indexOf("") + 2 + 1);
			} else {
				String pre = "modulus: ";
				String post = "";
				if (Build.VERSION.SDK_INT >= 16) {
					pre = "modulus=";
					post = "";
				}
				int start = keyString.indexOf(pre);
				int end = keyString.indexOf(post, start);
				keyString.substring(pre.length() + start + 1, end);
			}
			// The result is HashUtils.hash of the public key's encoded bytes in single-line Base64
			// (NO_WRAP).
			return HashUtils.hash(Base64.encodeToString(certificate.getPublicKey().getEncoded(),
					Base64.NO_WRAP));
		} catch (CertificateException cee) {
			cee.printStackTrace();
			return null;
		} finally {
			// The byte stream is closed on both the normal and the error path.
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 *	通过包名遍历保存应用集合
	 * 
	 * @param pn
	 */
	int indexOfTracked(String pn) {
		// Returns -1 for an empty list or a null name; otherwise returns the first index whose
		// package name has the same hashCode as pn.
		synchronized (trackedApps) {
			if (trackedApps.size() == 0 || pn == null) {
				return -1;
			}
			for (int idx = 0; idx < trackedApps.size(); idx++) {
				String ret = ((AppInfo) trackedApps.get(idx)).packageName;
				if (ret.hashCode() == pn.hashCode()) {
					return idx;
				}
			}
			return -1;
		}
	}

	/**
	 * 创建后台新线程处理更新
	 * @param apps
	 */
	public void startBackgroundSync(List apps) {
		// Each call starts a new thread running GameListUpdater with this tracker and the list;
		// nothing here waits for it.
		Runnable r = new GameListUpdater(this, apps);
		Thread thread = new Thread(r);
		thread.start();
	}
}
