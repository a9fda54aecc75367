/*
 * Static helpers for the recommend views: opening the detail and score screens, loading images
 * into views with stale-result checks by URL tag, queuing APK downloads with their score
 * bookkeeping, and starting a silent install. Each APK file is named after its URL's hash, and
 * isApkDownloaded and the download methods both rely on getApkFileName for that name. Scores come
 * from resolveTaskCode and are reported through the tracker. Any positive amount is added to the
 * session total and shown in a popup.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.activity.ScoreCenterActivity;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.data.bean.ScoreCode;
import com.evrotia.gamecenter.framework.config.CacheConfig;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.config.PathConfig;
import com.evrotia.gamecenter.framework.util.FileUtils;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.framework.util.SdCardUtils;
import com.evrotia.gamecenter.download.DownloadManager;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.model.LevelRewardTable;
import com.evrotia.gamecenter.prefs.SettingsPrefs;
import com.evrotia.gamecenter.views.LoginDialog;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;

public final class RecommendUtils {

    /**
     * The extra keys are plain string literals, so the opened activity must read these exact
     * names. Passing the item as an extra requires ContentItem to be Parcelable or Serializable.
     */
    public static void openAppDetail(Context context, ContentItem info,
            boolean isUpdate, int modelId) {
        Intent intent = new Intent(context, AppDetailedActivity.class);
        intent.putExtra("is_update", isUpdate);
        intent.putExtra("app_info", info);
        intent.putExtra("model_id", modelId);
        context.startActivity(intent);
    }

    public static void openScoreCenter(Context context) {
        UserSession userSession = UserSession.getInstance();
        // Only login state 1 opens the score center and records the entry action; any other state
        // shows the login dialog and records nothing.
        if (userSession.getLoginState() == 1) {
            Intent intent = new Intent(context, ScoreCenterActivity.class);
            context.startActivity(intent);
            GameActionHelper.recordAction(context, Integer.valueOf(111), "score_enter");
        } else {
            LoginDialog loginDialog = new LoginDialog(context);
            loginDialog.show();
        }
    }

    /**
     * Tag 0 hides the view, and 1 to 4 show it with one of four badge drawables. Any other value,
     * or a null view, leaves the view untouched, so a recycled view keeps its previous badge.
     */
    public static void setFeaturedTag(int tag, ImageView imgView) {
        if (imgView != null) {
            if (tag == 0) {
                imgView.setVisibility(View.GONE);
            } else if (tag == 1) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.featuredtag_jian);
            } else if (tag == 2) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.featuredtag_shou);
            } else if (tag == 3) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.featuredtag_li);
            } else if (tag == 4) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.featuredtag_huo);
            }
        }
    }

    public static void loadSwitcherImage(ImageLoader imageLoader, int cacheId,
            ImageSwitcher switcher, String url, int defaultIcon) {
        // With no URL the current child gets the default icon, and the switcher's tag is left as
        // it was.
        if (TextUtils.isEmpty(url)) {
            // set default image
            ImageView img = (ImageView) switcher.getCurrentView();
            img.setImageResource(defaultIcon);
        } else {
            SwitcherImageCallback callback = new SwitcherImageCallback(switcher);
            // The tag records the URL the switcher now expects; SwitcherImageCallback compares it
            // with each loaded URL and drops bitmaps for earlier requests.
            switcher.setTag(url);
            // Clearing both children's animations stops any running transition before the image is
            // replaced.
            switcher.getCurrentView().clearAnimation();
            switcher.getNextView().clearAnimation();

            // The cache name is the URL's hash code as text. A non-null result is shown at once;
            // on null the default icon stays until the callback delivers a bitmap.
            Bitmap bitmap = imageLoader.loadBitmap(
                    cacheId, CacheConfig.imageDir, String.valueOf(url.hashCode()), url, callback);
            ImageView image = (ImageView) switcher.getCurrentView();
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                image.setImageResource(defaultIcon);
            }
        }
    }

    public static void loadImage(ImageLoader imageLoader, ImageView image,
            String imageUrl, int defaultRes) {
    	loadImageWithListener(imageLoader, image, imageUrl, defaultRes, null);
    }
    
    /**
     * The listener learns of each outcome. It gets null at once for an empty URL and the bitmap at
     * once when loadBitmap returns one. Otherwise it hears only later through ImageViewCallback,
     * which passes null if the view has moved on to another URL.
     */
    public static void loadImageWithListener(ImageLoader imageLoader, ImageView image,
            String imageUrl, int defaultRes, ImageLoadListener imageLoadListener) {
        if (TextUtils.isEmpty(imageUrl)) {
            image.setImageResource(defaultRes);
            if (imageLoadListener != null) {
            	imageLoadListener.onImageLoaded(null, image);
            }
        } else {
            ImageViewCallback callback = new ImageViewCallback(image, imageLoadListener);
            // The tag is set before loading so that any callback, even one run during loadBitmap,
            // finds it equal to this URL.
            image.setTag(imageUrl);

            Bitmap bitmap = imageLoader.loadBitmap(CacheConfig.imageDir, String.valueOf(imageUrl.hashCode()), imageUrl, callback);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
                if (imageLoadListener != null) {
                	imageLoadListener.onImageLoaded(bitmap, image);
                }
            } else {
                image.setImageResource(defaultRes);
            }
        }
    }

    /**
     * Queues one APK download after checking storage and network, then records and reports the
     * score it earns. Nothing happens without an item and an APK URL. Off Wi-Fi with auto download
     * enabled, the method toasts and returns without downloading; with auto download disabled it
     * warns and continues. Any exception, such as Long.parseLong failing on a non-numeric id, is
     * caught and printed, and the remaining steps are skipped.
     */
    public static void downloadApp(Context context, GameInfo item, boolean isUpdate,
    		int modelId, boolean isLua, int source) {
    	try {
    		int originalScore = -1;
    		if (item != null && item.apkUrl != null) {
    			if (!SdCardUtils.isSdCardMounted()) {
    				Toast.makeText(context, R.string.no_sdcard_download, Toast.LENGTH_SHORT).show();
    			} else if (!NetworkUtils.isNetworkAvailable(context)) {
    				Toast.makeText(context, R.string.no_net_download, Toast.LENGTH_SHORT).show();
    			} else {
    				if (!NetworkUtils.isWifi(context)) {
    					SettingsPrefs settings = SettingsPrefs.getInstance(context);
    					if (settings.isAutoDownload()) {
    						Toast.makeText(context, R.string.wifi_download_only, Toast.LENGTH_SHORT).show();
    						return;
    					} else {
    						Toast.makeText(context, R.string.no_wifi_download, Toast.LENGTH_SHORT).show();
    					}
    				}
    				String fileName = getApkFileName(item);

    				DownloadManager.addDownload(context, Long.parseLong(item.id), item.packageName,
    						item.apkUrl, item.name, fileName, 0, item.versionName,
    						item.iconUrl, item.extra, modelId);

    				// taskCode is the resolved score amount. code picks the score kind: the task
    				// code when isLua is set, otherwise the update or download code.
    				int taskCode = resolveTaskCode(isUpdate, item);
    				int code = -1;
    				if (isLua) {
    					code = ScoreCode.SCODE_TASK.getCode();
    				} else {
    					code = isUpdate ? ScoreCode.SCODE_UPDATE.getCode() : ScoreCode.SCODE_DOWNLOAD.getCode();
    				}
    				originalScore = GameAppTracker.getInstance().recordDownload(
    						code, item.name, item.packageName, item.versionCode, taskCode, isLua, source);

    				if (isUpdate) {
    					GameActionHelper.reportUpdateDownload(
    							context, Integer.valueOf(1), item.name, originalScore);
    				} else {
    					GameActionHelper.reportDownload(context, modelId, item.name, originalScore);
    				}

    				// Only a positive score is credited. With a session total of 50 and a score of
    				// 10, the total becomes 60 and the popup shows 10.
    				if (originalScore > 0) {
    					int total = UserSession.getInstance().getTotalScore();
    					UserSession.getInstance().setTotalScore(total + originalScore);
    					ScorePopup.getInstance(context).showScoreChange(originalScore);
    				}
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Queues downloads for a list of updates, then reports their combined score. A null or empty
     * list does nothing, and a missing SD card only shows a toast. Items with no game, no APK URL
     * or an APK file already present are not queued. Exceptions are caught per item, so one bad id
     * does not stop the loop.
     */
    public static void downloadUpdates(Context context, ArrayList<ContentItem> items) {
        if (items != null && items.size() > 0) {
            if (!SdCardUtils.isSdCardMounted()) {
                Toast.makeText(context, R.string.no_sdcard_download, Toast.LENGTH_SHORT).show();
            } else {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    GameInfo item = items.get(i).gameInfo;
                    if (item != null && item.apkUrl != null) {
                        // The score is resolved and stored on every item with an APK URL,
                        // including ones already downloaded, so the whole list handed to
                        // reportUpdates carries resolved scores.
                        item.updateScore = resolveTaskCode(true, item); // resolve
                                                                        // score
                        if (!isApkDownloaded(item)) {
                            try {
                                String fileName = getApkFileName(item);
                                DownloadManager.addDownload(context, Long.parseLong(item.id), item.packageName, item.apkUrl,
                                        item.name, fileName, 0, item.versionName, item.iconUrl, item.extra,
                                        1);
                                GameActionHelper.reportUpdateDownload(
                                        context, Integer.valueOf(1), item.name, item.updateScore);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The tracker returns one total for the list. When positive it is shown and added
                // to the session total; for example, 30 on a total of 200 gives 230.
                int totalScore = GameAppTracker.getInstance().reportUpdates(items);
                if (totalScore > 0) {
                    ScorePopup.getInstance(context).showScoreChange(totalScore);
                    int total = UserSession.getInstance().getTotalScore();
                    UserSession.getInstance().setTotalScore(total + totalScore);
                }
            }
        }
    }

    /**
     * Follows the same flow as downloadUpdates for new installs. It stores downloadScore, queues
     * and reports each download under model id 106, and totals the list through reportDownloads.
     */
    public static void downloadNewApps(Context context, ArrayList<GameInfo> items) {
        if (items != null && items.size() > 0) {
            if (!SdCardUtils.isSdCardMounted()) {
                Toast.makeText(context, R.string.no_sdcard_download, Toast.LENGTH_SHORT).show();
            } else {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    GameInfo item = items.get(i);
                    if (item != null && item.apkUrl != null) {
                        item.downloadScore = resolveTaskCode(false, item); // resolve
                                                                           // score
                        if (!isApkDownloaded(item)) {
                            try {
                                String fileName = getApkFileName(item);
                                DownloadManager.addDownload(context, Long.parseLong(item.id), item.packageName, item.apkUrl,
                                        item.name, fileName, 0, item.versionName, item.iconUrl, item.extra,
                                        106);
                                GameActionHelper.reportDownload(
                                        context, Integer.valueOf(106), item.name, item.downloadScore);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                int totalScore = GameAppTracker.getInstance().reportDownloads(items);
                if (totalScore > 0) {
                    ScorePopup.getInstance(context).showScoreChange(totalScore);
                    int total = UserSession.getInstance().getTotalScore();
                    UserSession.getInstance().setTotalScore(total + totalScore);
                }
            }
        }
    }

    /**
     * True only when a file with the URL-derived name exists under PathConfig.apkDir. A null info
     * or APK URL gives false. Any earlier download of the same URL counts, whatever its version.
     */
    public static boolean isApkDownloaded(GameInfo info) {
        if (info != null) {
            String fileName = getApkFileName(info);
            if (fileName != null) {
                String filePath = PathConfig.apkDir + fileName;
                return FileUtils.exists(filePath);
            }
        }
        return false;
    }

    /**
     * The name is the APK URL's String hash code followed by ".apk", for example "12345.apk", or
     * "-12345.apk" for a negative hash. It depends only on the URL, and the method returns null
     * without info or a URL.
     */
    public static String getApkFileName(GameInfo info) {
        if (info != null && info.apkUrl != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(info.apkUrl.hashCode()).append(".apk");
            return sb.toString();
        }
        return null;
    }

    /**
     * Asks the package manager for the package's info. Any exception, including the one for an
     * unknown package, yields false, as does a null context or name.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean flag = false;

        if (context == null || packageName == null) {
            return flag;
        }

        try {
            context.getPackageManager().getPackageInfo(packageName, 1024);
            flag = true;
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }

    /**
     * Runs the install on a background task and returns at once, without a result for the caller.
     */
    public static void silentInstall(Context context, String savePath, String packageName) {
        new SilentInstallTask(packageName, context, savePath).execute();
    }

    /**
     * Copies a queued download's status and progress into the item's download flag, but only for
     * the three game item types with a non-empty game id. Without a task the status becomes -1 and
     * the old progress is left unchanged. The id must parse as a long, because
     * NumberFormatException is not caught here.
     */
    public static void fillDownloadProgress(ContentItem item) {
        if (item != null && item.gameInfo != null && !TextUtils.isEmpty(item.gameInfo.id) && (
        		item.type == ItemType.TYPE_GAME.getValue()
        		|| item.type == ItemType.TYPE_OPEN_SERVICE_GAME.getValue()
        		|| item.type == ItemType.TYPE_EVALUATION_GAME.getValue())) {
            DownloadTask task = DownloadManager.getTask(Long.parseLong(item.gameInfo.id));
            if (task != null) {
                item.downloadFlag.status = task.getStatus();
                item.downloadFlag.progress = task.getProgress();
            } else {
                item.downloadFlag.status = -1;
            }
        }
    }

    /**
     * Returns a score: the item's stored update or download score when it is positive, otherwise
     * the reward table's rank for updates or bonus for downloads. For example, updateScore 0 with
     * rank 5 gives 5. Without a table the stored value is returned even when it is zero or
     * negative. A null item gives 0.
     */
    public static int resolveTaskCode(boolean isUpdate, GameInfo item) {
        int result = 0;

        if (item == null) {
            result = 0;
        } else if (isUpdate) {
            result = item.updateScore;
            if (result <= 0) {
                LevelRewardTable rewardTable = GameAppTracker.getInstance().getConfig();
                if (rewardTable != null) {
                    result = rewardTable.rank;
                }
            }
        } else {
            result = item.downloadScore;
            if (result <= 0) {
                LevelRewardTable rewardTable = GameAppTracker.getInstance().getConfig();
                if (rewardTable != null) {
                    result = rewardTable.bonus;
                }
            }
        }

        return result;
    }

    /**
     * Wraps a new GameInfo, with fields assigned from the AppInfo, in a game-type ContentItem. A
     * null input returns null.
     */
    public static ContentItem toContentItem(AppInfo item) {
        ContentItem result = null;
        if (item != null) {
            result = new ContentItem();
            result.type = ItemType.TYPE_GAME.getValue();
            GameInfo gameInfo = new GameInfo();
            result.gameInfo = gameInfo;

            gameInfo.id = item.id;
            gameInfo.name = item.name;
            gameInfo.packageName = item.packageName;
            gameInfo.versionName = item.versionName;
            gameInfo.packageName = item.packageName;
            gameInfo.versionCode = item.versionCode;
            gameInfo.category = item.category;
            gameInfo.rating = item.rating;
            gameInfo.size = item.size;
            gameInfo.downloadCount = item.downloadCount;
            gameInfo.screenshotUrl = item.screenshotUrl;
            gameInfo.developer = item.developer;
            gameInfo.description = item.description;
            gameInfo.apkUrl = item.apkUrl;
            gameInfo.iconUrl = item.iconUrl;
            gameInfo.language = item.language;
            gameInfo.publishTime = item.publishTime;
            gameInfo.downloadScore = item.downloadScore;
            gameInfo.updateScore = item.updateScore;
            gameInfo.minSdk = item.minSdk;
            gameInfo.maxSdk = item.maxSdk;
            gameInfo.permissions = item.permissions;
            gameInfo.changelog = item.changelog;
            gameInfo.tagsText = item.tagsText;
            gameInfo.flags = item.flags;
        }
        return result;
    }
}
