/*
 * Turns the life-cycle callbacks of one download task into a status notification, broadcasts to
 * the game center and network log records. onStart builds the display texts and timing marks.
 * onUpdate refreshes a single shared Notification at most once a second, and onComplete, onFail,
 * onException, onCancel and onStop replace or cancel it. Every state change is also broadcast with
 * the task attached. Timing and size fields captured in onStart and the first onUpdate feed the
 * speed and connection time given to AppGameNetLog, keyed by the hash of the thread that called
 * onStart.
 */
package com.evrotia.ggheart.appgame.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.GameCenterApp;
import com.evrotia.gamecenter.main.MainActivity;
import com.evrotia.gamecenter.framework.netlog.AppGameNetLog;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class AppDownloadListener implements DownloadListener {

	private static final String TAG = "AppDownloadListener";
	private static final boolean DEBUG = false;

	/**
	 * Extra keys: the download broadcast carries the task under UPDATE_DOWNLOAD_INFO, and the
	 * install broadcast carries the package name and the DownloadFlag value under the other two.
	 */
	public static final String UPDATE_DOWNLOAD_INFO = "UPDATE_DOWNLOAD_INFO";
	public static final String INSTALL_PACKAGE = "INSTALL_PACKAGE";
	public static final String INSTALL_STATUS = "INSTALL_STATUS";

	public static final int NOTIFY_TYPE_ONSTART = 0;
	public static final int NOTIFY_TYPE_ONSTOP = 1;
	public static final int NOTIFY_TYPE_ONCANCEL = 2;
	public static final int NOTIFY_TYPE_ONUPDATE = 3;

	// 下载中通知文字
	public static final String DOWNLOAD_INFO_FORMAT_STRING = "%1$s %2$s";
	// 安装弹出icon字符串
	public static final String DOWNLOAD_TICKER_FORMAT_STRING = "%1$s %2$s";
	/**
	 * initData fills these ticker and content texts from the name passed in. Callbacks call
	 * initData again when the text they need is empty, since onDestroy clears several of them.
	 */
	private String mStartTickerText = null;
	private String mStopTickerText = null;
	private String mFailTickerText = null;
	private String mCompletedTickerText = null;
	private String mCancelTickerText = null;
	private String mConnectText = null;

	private String mDownloadText = null;
	private String mPauseText = null;
	private String mFailText = null;
	private String mCompleteText = null;
	private String mProgressText = null;
	private String mWaitingText = null;

	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private PendingIntent mPendingIntent;
	/**
	 * Last progress percentage drawn, updated in onUpdate.
	 */
	private int mLastPercent = 0;

	/**
	 * Cleared in onStart when the task has no save path. While it is false, onUpdate, onComplete
	 * and the failure paths post nothing.
	 */
	private boolean mShowNotification = true;

	private Context mContext;

	private final int mStep = 1;

	private static final long REFRESH_INTERVAL = 1000; //刷新Notification的频率，单位 毫秒
	/**
	 * Time of the last notification refresh. It starts at 0, so the first onUpdate always passes
	 * the throttle.
	 */
	private long mPrevRefreshTime;
    //应用开始下载时间
	private long mStartConntion = 0;
	/**
	 * Set by the first onUpdate, together with the size already downloaded at that moment, so the
	 * speed counts only bytes fetched in this run. onException resets it to 0.
	 */
	private long mStartDonwload = 0;
	private long mAlreadyDownloadSize = 0;

	/**
	 * Hash of the thread that ran onStart, used as the key for this download's speed and exception
	 * entries in AppGameNetLog.
	 */
	private int mChildThreadCode = 0;
	/**
	 * Used with the task id, cast to int, for every notify and cancel of this task's notification.
	 * DownloadService cancels with the same pair.
	 */
	public static final String NOTIFY_TAG = "AppDownloadListener notify tag";
	public AppDownloadListener(Context context) {
		mContext = context;
		mNotificationManager = (NotificationManager) mContext.getSystemService(
				Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Most texts are built as name, space, status string. For example, a name X and a stop string
	 * S give "X S". mDownloadText is just the name.
	 */
	private void initData(final String appName) {
		mStartTickerText = mContext.getString(R.string.gomarket_appgame_notification_ticker_start_text);
		mStopTickerText = String.format(DOWNLOAD_TICKER_FORMAT_STRING, appName,
				mContext.getString(R.string.gomarket_appgame_notification_ticker_stop_text));
		mFailTickerText = String.format(DOWNLOAD_TICKER_FORMAT_STRING, appName,
				mContext.getString(R.string.gomarket_appgame_notification_ticker_fail_text));
		mCompletedTickerText = String.format(DOWNLOAD_TICKER_FORMAT_STRING,
				appName, mContext.getString(R.string.gomarket_appgame_notification_ticker_complete_text));
		mCancelTickerText = String.format(DOWNLOAD_TICKER_FORMAT_STRING,
				appName, mContext.getString(R.string.gomarket_appgame_notification_ticker_cancel_text));
		mConnectText = String.format(DOWNLOAD_TICKER_FORMAT_STRING, appName,
				mContext.getString(R.string.gomarket_appgame_notification_connect_text));
		
		mDownloadText = appName;
		mPauseText = mContext.getString(R.string.gomarket_appgame_notification_pause_text);
		mFailText = mContext.getString(R.string.gomarket_appgame_notification_fail_text);
		mWaitingText = String.format(DOWNLOAD_TICKER_FORMAT_STRING, appName,
				mContext.getString(R.string.gomarket_themestore_download_waiting));
		mProgressText = mContext.getString(R.string.gomarket_appgame_notification_progress_text);
	}

	@Override
	public void onStart(DownloadTask task) {
		if (task != null) {
			//统计开始
			AppGameNetLog.getInstance();
			// Starts a new log record, and the URL set next belongs to it.
			AppGameNetLog.start();
			AppGameNetLog.getInstance().setUrl(task.getUrl());
			mChildThreadCode = Thread.currentThread().hashCode();
			mStartConntion = System.currentTimeMillis();
			// The display name used in every text is the task's save path.
			initData(task.getSavePath());
			if (mContext != null && task != null) {
				String savePath = task.getSavePath();
				if (savePath != null) {
					// Resumable tasks get a different completion text from the others.
					if (task.isResumable()) {
						mCompleteText = mContext
								.getString(R.string.gomarket_appgame_notification_complete_text);
					} else {
						mCompleteText = mContext.getString(
								R.string.gomarket_apps_management_download_completed);
					}
					// The first notification shows the connecting text until progress arrives.
					showDownloadNotification(task, mStartTickerText, savePath,
							mConnectText, NOTIFY_TYPE_ONSTART);
				} else {
					mShowNotification = false;
				}
			}
			sendBroadcastingToAppCenter(task);
		}
	}

	@Override
	public void onWait(DownloadTask task) {
		sendBroadcastingToAppCenter(task);
	}

	@Override
	public void onUpdate(DownloadTask task) {
		if (task != null) {
			long currentTime = System.currentTimeMillis();
			if (mStartDonwload == 0) {
				mStartDonwload = currentTime;
				mAlreadyDownloadSize = task.getDownloadedSize();
			}
			// Throttle: with updates at 0 ms, 600 ms and 1100 ms after a refresh, only 1100
			// passes, because the gap must exceed 1000 ms.
			if (currentTime - mPrevRefreshTime > REFRESH_INTERVAL) {
				mPrevRefreshTime = currentTime;
				// No progress is drawn until onStart or onStop has created the shared
				// notification.
				if (mShowNotification && mNotification != null) {
					int nPercent = task.getProgress();
					if (nPercent > mLastPercent || nPercent <= 100) {
						mLastPercent = nPercent;
						sendBroadcastingToAppCenter(task);
						if (TextUtils.isEmpty(mDownloadText)) {
							initData(task.getSavePath());
						}
						// The ticker and title are the name. The body is the progress text, a
						// space and the percentage, e.g. "… 42%".
						showDownloadNotification(task, mDownloadText, mDownloadText, mProgressText
								+ " " + task.getProgress() + "%", NOTIFY_TYPE_ONUPDATE);
					}
				}
			}
		}
	}

	@Override
	public void onComplete(DownloadTask task) {
		if (task != null) {
			//应用下载成功的信息记录
			stopAppGameNetLog(task);

			// The temp path is the finished package file. It must exist as a regular file, or
			// nothing below runs, not even the broadcast.
			String apkName = task.getTempPath();
			String uri = task.getName2();
			File file = new File(apkName);
			if (file.exists() && file.isFile()) {
				GameActionHelper
						.recordDownloaded(mContext, task.getErrorCode(), task.getName2());
				sendBroadcastingToAppCenter(task);
				if (mContext != null) {
					// 取消下载的notification
					mNotificationManager.cancel(NOTIFY_TAG, (int) task.getTaskId());

					// 下载完成的notification，以及静默安装
					if (mShowNotification && isShowDownloadNotification(task)) {
						// Tapping the completion notice opens the package-archive view for the
						// file URI.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.parse("file://" + JsonUtils.toStringValue(apkName)),
								"application/vnd.android.package-archive");
						PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
								intent, PendingIntent.FLAG_IMMUTABLE);
						Notification notification = new Notification(R.drawable.ic_launcher,
								mCompletedTickerText, System.currentTimeMillis());
						setLatestEventInfo(notification, mContext, task.getSavePath(), mCompleteText,
								pendingIntent);
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						// Posting is gated on the progress notification having a content view, so
						// a completion notice appears only if a progress one was drawn.
						if (mNotification != null && mNotification.contentView != null
								&& mNotificationManager != null) {
							mNotificationManager.notify(NOTIFY_TAG, (int)task.getTaskId(), notification);
						}
					}
				}
				// Silent install is attempted whether or not a notification was shown.
				RecommendUtils.silentInstall(mContext, apkName, uri);
			}
		}
	}

	@Override
	public void onFail(DownloadTask task) {
		if (mContext != null && task != null) {
			// 下载失败,取消下载的notification
			mNotificationManager.cancel(NOTIFY_TAG, (int)task.getTaskId());

			if (mShowNotification && mNotification != null && isShowDownloadNotification(task)) {
				mNotification.tickerText = mFailTickerText;
				// Below a speed limit of 3, the failure notice opens the main activity. Otherwise
				// it carries an intent with no target.
				if (task.getSpeedLimit() < 3) {
					mNotification.contentIntent = mPendingIntent;
					setLatestEventInfo(mNotification, mContext, task.getSavePath(), mFailText,
							mPendingIntent);
				} else {
					Intent intent = new Intent();
					PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
					mNotification.contentIntent = pendingIntent;
					setLatestEventInfo(mNotification, mContext, task.getSavePath(), mFailText,
							pendingIntent);
				}
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				if (mNotificationManager != null && mNotification != null
						&& mNotification.contentView != null) {
					mNotificationManager.notify(NOTIFY_TAG, (int)task.getTaskId(), mNotification);
				}
			}
			sendBroadcastingToAppCenter(task);
		}
	}

	@Override
	public void onReset(DownloadTask task) {
	}

	@Override
	public void onStop(DownloadTask task) {
		if (task != null) {
			// The texts are rebuilt if they were never set or were cleared by onDestroy.
			if (TextUtils.isEmpty(mStopTickerText)) {
				initData(task.getSavePath());
			}
			// onStop creates the shared notification if needed, so its notice may be the first one
			// drawn.
			showDownloadNotification(task, mStopTickerText, task.getSavePath(), mPauseText,
					NOTIFY_TYPE_ONSTOP);
			sendBroadcastingToAppCenter(task);
		}
	}

	@Override
	public void onCancel(DownloadTask task) {
		if (task != null) {

			// The broadcast goes out before the log upload and the file deletion.
			sendBroadcastingToAppCenter(task);
			stopAppGameNetLog(task);
			if (TextUtils.isEmpty(mCancelTickerText)) {
				initData(task.getSavePath());
			}
			// The cancel ticker text fills the ticker, the title and the body alike.
			showDownloadNotification(task, mCancelTickerText, mCancelTickerText, mCancelTickerText,
					NOTIFY_TYPE_ONCANCEL);
			//删除文件
			String fileName = task.getTempPath();
			// The partial file at the temp path is removed, and a missing one is skipped.
			if (!TextUtils.isEmpty(fileName)) {
				File file = new File(fileName);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	@Override
	public void onDestroy(DownloadTask task) {
		if (task != null) {
			// The manager is dropped only when a task is given. With a null task it is kept.
			mNotificationManager.cancel(NOTIFY_TAG, (int)task.getTaskId());
			mNotificationManager = null;
		}
		// With mContext null, showDownloadNotification returns early, and broadcasts fall back to
		// the application context.
		mNotification = null;
		mContext = null;
		mFailText = null;
		mStartTickerText = null;
		mStopTickerText = null;
		mFailTickerText = null;
	}

	@Override
	public void onConnectionSuccess(DownloadTask task) {
		// Connection time is the gap in milliseconds since the mark set in onStart.
		long totalConnectionTime = (System.currentTimeMillis() - mStartConntion);
		AppGameNetLog.getInstance().setConnectionTime(totalConnectionTime);
	}

	@Override
	public void onException(DownloadTask task) {
		ArrayList mExceptionArray = task.takeExceptions();
		// If a first onUpdate happened, the speed is computed and exceptions go under this
		// thread's key. Otherwise the speed is "0" and exceptions go under -1.
		if (mStartDonwload != 0) {
			setDonwloadSpeed(task);
			// 发送下载错误日志
			for (Iterator iterator = mExceptionArray.iterator(); iterator.hasNext();) {
				Exception type = (Exception) iterator.next();
				AppGameNetLog.getInstance().addException(mChildThreadCode, type);
			}
		} else {
			// 下载未开始
			AppGameNetLog.getInstance().setSpeed(mChildThreadCode, "0");
			for (Iterator iterator = mExceptionArray.iterator(); iterator.hasNext();) {
				Exception type = (Exception) iterator.next();
				AppGameNetLog.getInstance().addException(-1, type);
			}

		}
		// Both marks are cleared, so a later run sets a fresh speed baseline.
		mStartConntion = 0;
		mStartDonwload = 0;
		handleDownloadFail(task);
	}

	/**
	 * Deletes the partial file, pauses the task through the app's DownloadController, and reposts
	 * the shared notification as a failure notice.
	 */
	private void handleDownloadFail(DownloadTask task) {
		long nTaskID = task.getTaskId();
		String strSavePath = task.getTempPath();
		if (strSavePath != null && strSavePath.length() > 0) {
			File file = new File(strSavePath);
			if (file.exists()) {
				file.delete();
			}
		}
		DownloadController downloadController = GameCenterApp.getDownloadController();
		if (downloadController != null) {
			downloadController.pauseTask(nTaskID);
		}
		if (isShowDownloadNotification(task)) {
			// 下载失败,取消下载的notification
			mNotificationManager.cancel(NOTIFY_TAG, (int)task.getTaskId());
			if (mShowNotification && mNotification != null) {
				mNotification.tickerText = mFailTickerText;
				mNotification.contentIntent = mPendingIntent;
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				if (mNotificationManager != null && mNotification != null
						&& mNotification.contentView != null) {
					mNotificationManager.notify(NOTIFY_TAG, (int)task.getTaskId(), mNotification);
				}
			}
		}
	}

	/**
	 * Sets the final speed, then uploads the record under this thread's key. Called on completion
	 * and on cancel.
	 */
	private void stopAppGameNetLog(DownloadTask task) {
		setDonwloadSpeed(task);
		AppGameNetLog.getInstance().upload(mChildThreadCode, mContext);
	}

	/**
	 * Speed is the size fetched this run divided by elapsed milliseconds, using integer division.
	 * For example, a total of 5,000,000 with 1,000,000 already present over 2,000 ms gives 2000.
	 * An elapsed time of 0 or less logs nothing.
	 */
	private void setDonwloadSpeed(DownloadTask task) {
		long mEndDonwload = System.currentTimeMillis();
		long totalDownloadTime = (mEndDonwload - mStartDonwload);
		if (totalDownloadTime > 0) {
			long downloadSize = (task.getTotalSize() - mAlreadyDownloadSize);
			String speed = String.valueOf(downloadSize / totalDownloadTime);
			AppGameNetLog.getInstance().setSpeed(mChildThreadCode, speed);
		}
	}

	/**
	 * 发送广播（下载任务state改变），告知AppCenter刷新列表
	 */
	public void sendBroadcastingToAppCenter(DownloadTask downloadTask) {
		sendBroadcastingToAppCenter(mContext, downloadTask);
	}

	/**
	 * The whole task goes into the extra, so DownloadTask must be Parcelable or Serializable for
	 * this putExtra call to compile. A null context falls back to the application context.
	 */
	public static void sendBroadcastingToAppCenter(Context context, DownloadTask downloadTask) {
		// 通知游戏更新其状态
		Intent intent = new Intent("action_2324gamecenter_donwload");
		intent.putExtra(UPDATE_DOWNLOAD_INFO, downloadTask);
		Context sendContext = context == null ? GameCenterApp.getAppContext() : context;
		sendContext.sendBroadcast(intent);
	}

	/**
	 * 发送广播（安装状态改变），告知AppCenter刷新列表
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @param installCode
	 *            安装状态
	 */
	public static void sendInstalledBroadcasting(Context context, String packageName,
			DownloadFlag installCode) {
		// 通知游戏更新其状态
		Intent intent = new Intent("action_app_install");
		intent.putExtra(INSTALL_PACKAGE, packageName);
		intent.putExtra(INSTALL_STATUS, installCode.getValue());
		Context sendContext = context == null ? GameCenterApp.getAppContext() : context;
		sendContext.sendBroadcast(intent);
	}

	/**
	 * Lazily creates the one shared Notification, whose tap intent opens MainActivity as
	 * single-top with entrance value 20002. It then updates the ticker and texts and reposts the
	 * notification under the task id.
	 */
	private void showDownloadNotification(DownloadTask task, String tickerText, String title,
			String text, int state) {
		if (mContext != null && mNotificationManager != null && task != null) {
			if (isShowDownloadNotification(task)) {
				if (mNotification == null) {
					Intent notificationIntent = new Intent();
					notificationIntent.setClass(mContext, MainActivity.class);
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					notificationIntent.putExtra("ENTRANCE_VALUE_KEY", 20002);
					mPendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					mNotification = new Notification(R.drawable.ic_launcher, tickerText,
							System.currentTimeMillis());
					mNotification.contentIntent = mPendingIntent;
				}
				if (mNotification != null) {
					mNotification.tickerText = tickerText;
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					// Texts are set only when the title or body is non-empty. A fresh notification
					// left without texts has no content view, so it is not posted.
					if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(text)) {
						setLatestEventInfo(mNotification, mContext, JsonUtils.toStringValue(title),
								JsonUtils.toStringValue(text), mPendingIntent);
					}
					if (mNotificationManager != null && mNotification != null
							&& mNotification.contentView != null && task != null) {
						mNotificationManager.notify(NOTIFY_TAG, (int)task.getTaskId(), mNotification);
					}
				}
			}
		}
	}

	/** Sets title, text and intent as the removed Notification.setLatestEventInfo did, with the standard content view. */
	private static void setLatestEventInfo(Notification notification, Context context, CharSequence title,
			CharSequence text, PendingIntent intent) {
		// Recovering a builder from the existing notification keeps its icon, time and flags while
		// replacing the title, text and intent. The extras are copied back so the notification
		// carries the new texts.
		Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification)
				.setContentTitle(title).setContentText(text).setContentIntent(intent);
		notification.extras.putAll(builder.getExtras());
		notification.contentView = builder.createContentView();
		notification.contentIntent = intent;
	}

	/**
	 * Returns false only for a task whose trimmed package name is this app's own package while on
	 * Wi-Fi. A null task, an empty name or a missing app context all count as show.
	 */
	private boolean isShowDownloadNotification(DownloadTask task) {
		if (task == null) {
			return true;
		}
		String pkgName = task.getName2();
		if (TextUtils.isEmpty(pkgName) || GameCenterApp.getAppContext() == null) {
			return true;
		}
		if (pkgName.trim().equals(GameCenterApp.getAppContext().getPackageName())
				&& NetworkUtils.isWifi(GameCenterApp.getAppContext())) {
			return false;
		} else {
			return true;
		}
	}
}
