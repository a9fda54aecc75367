/*
 * Keeps a user's point totals and score records on the device and passes lists of them to an
 * uploader. One lazily created instance holds the Context, and each method calls the matching
 * store's init with it before reading or writing. ScoreStore holds the running local total and
 * per-day counters, while ScoreDatabase holds individual score records and their states. Adding a
 * record to ScoreDatabase also raises the local total through addLocalScore, which reads the
 * stored value and writes back the sum. putJfLogs is static and fills a request object with a
 * jflogs array built from records.
 */
package com.evrotia.gamecenter.callbacks;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.gamecenter.storage.ScoreDatabase;
import com.evrotia.gamecenter.storage.ScoreStore;
import com.evrotia.gamecenter.storage.ScoreUploader;
import com.evrotia.gamecenter.storage.entity.DailyScore;
import com.evrotia.gamecenter.storage.entity.ScoreEntry;
import com.evrotia.gamecenter.storage.entity.ScoreUpdate;
import com.evrotia.gamecenter.framework.util.DateUtils;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.prefs.LoginPrefs;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScoreManager {

	Context context;

	private static ScoreManager instance = null;

	private ScoreManager(Context context) {
		this.context = context;
	}

	/**
	 * The first call's Context is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static ScoreManager getInstance(Context context) {
		if (instance == null) {
			instance = new ScoreManager(context);
		}
		return instance;
	}

	/**
	 * Returns 0 for a null or empty id, a missing row, or a stored value that JsonUtils does not
	 * accept as an integer.
	 */
	public final int getLocalScore(String userId) {
		int localScore = 0;
		if (!TextUtils.isEmpty(userId)) {
			ScoreStore.init(context);
			Map<String, Object> result = ScoreStore.queryScoreMap(userId, "LOCAL_SCORE", null);
			if (result != null && JsonUtils.isInteger(result.get("LOCAL_SCORE"))) {
				localScore = JsonUtils.toInteger(result.get("LOCAL_SCORE"), 0);
			}
		}
		return localScore;
	}

	/**
	 * A null id or a zero change does nothing; otherwise, for example, a stored 40 plus a score of
	 * 15 saves 55, and a negative score lowers the total.
	 */
	public final void addLocalScore(String userId, int score) {
		if (userId == null || score == 0) {
			return;
		}
		ScoreStore.init(context);
		Map<String, Object> result = ScoreStore.queryScoreMap(userId, "LOCAL_SCORE", null);
		int localScore = 0;
		if (result != null) {
			localScore = JsonUtils.toInteger(result.get("LOCAL_SCORE"), 0);
		}
		saveLocalScore(userId, localScore + score);
	}

	/**
	 * Writes the new total as a string in a fresh DailyScore for the user; insertEntry is what
	 * persists it.
	 */
	public final void saveLocalScore(String userId, int score) {
		DailyScore record = new DailyScore("", String.valueOf(score), userId);
		ScoreStore.init(context);
		ScoreStore.insertEntry(record);
	}

	/**
	 * Null or empty lists are not passed to the uploader.
	 */
	public final void uploadScoreList(List list) {
		if (list != null && list.size() > 0) {
			ScoreUploader.init(context);
			ScoreUploader.upload(list);
		}
	}

	/**
	 * The local total rises only when the database insert reports true, and only then is true
	 * returned.
	 */
	public final boolean addScoreRecord(ScoreEntry record) {
		boolean insert = false;
		if (record != null && !TextUtils.isEmpty(record.userId)) {
			ScoreDatabase.init(context);
			if (ScoreDatabase.insertRecord(record)) {
				addLocalScore(record.userId, record.score);
				insert = true;
			}
		}
		return insert;
	}

	/**
	 * The batch save leaves the local total untouched and returns false for null or empty input.
	 */
	public final boolean saveScoreRecords(List records) {
		boolean code = false;
		if (records != null && records.size() > 0) {
			ScoreDatabase.init(context);
			code = ScoreDatabase.insertRecords(records);
		}
		return code;
	}

	public final List loadScoreRecords(String userId) {
		ScoreDatabase.init(context);
		return ScoreDatabase.queryRecords(userId);
	}

	public final int getDownloadScoreCount() {
		ScoreStore.init(context);
		// The counter is keyed by today's date in yyyy-MM-dd form, so on a day with no entry it
		// reads 0.
		Map<String, Object> result = ScoreStore.queryDailyMap("DOWNLOAD_GET_SCORE_COUNT",
				DateUtils.formatNow("yyyy-MM-dd"));
		int count = 0;
		if (result != null && result.get("DOWNLOAD_GET_SCORE_COUNT") != null) {
			count = JsonUtils.toInteger(result.get("DOWNLOAD_GET_SCORE_COUNT"), 0);
		}
		return count;
	}

	/**
	 * Stores the given count as the download counter entry for today's date.
	 */
	public final void addDownloadScore(int count) {
		DailyScore record = new DailyScore("", String.valueOf(count),
				DateUtils.formatNow("yyyy-MM-dd"), (byte) 0);
		ScoreStore.init(context);
		ScoreStore.insertEntry(record);
	}

	public final int getUpgradeScoreCount() {
		ScoreStore.init(context);
		Map<String, Object> result = ScoreStore.queryDailyMap("UPGRADE_GET_SCORE_COUNT",
				DateUtils.formatNow("yyyy-MM-dd"));
		int count = 0;
		if (result != null && result.get("UPGRADE_GET_SCORE_COUNT") != null) {
			count = JsonUtils.toInteger(result.get("UPGRADE_GET_SCORE_COUNT"), 0);
		}
		return count;
	}

	/**
	 * Saves the user info to LoginPrefs, then sets the same state code on that user's rows in both
	 * ScoreDatabase and ScoreStore.
	 */
	public final void submitScore(ScoreUpdate record) {
		if (record != null && !TextUtils.isEmpty(record.userId)) {
			LoginPrefs.getInstance(context).saveUserInfo(record);
			ScoreDatabase.init(context);
			ScoreDatabase.updateState(record.userId, "000");
			ScoreStore.init(context);
			ScoreStore.updateState(record.userId, "000");
		}
	}

	public final List queryScoreRecords(String userId) {
		// A template entry holding this user id and type 0 selects the matching records.
		ScoreEntry record = new ScoreEntry();
		record.userId = userId;
		record.type = 0;
		ScoreDatabase.init(context);
		List list = ScoreDatabase.queryMatchingRecords(record);
		return list;
	}

	/**
	 * Puts one object per non-null record into jflogs, with its user id, add-or-delete flag, score
	 * and scode; with null or empty records a single default entry for userId with addordel 1 and
	 * 0 in place of a score is sent instead. Any exception is printed and swallowed, which can
	 * leave cmd without jflogs.
	 */
	public static void putJfLogs(String userId, List<ScoreEntry> records, JSONObject cmd) {
		JSONArray jfLogs = new JSONArray();
		try {
			if (records != null && records.size() > 0) {
				for (ScoreEntry record : records) {
					// Null entries are skipped, so a list holding only nulls produces an empty
					// jflogs array.
					if (record == null) {
						continue;
					}
					JSONObject jsonInfo = new JSONObject();
					jsonInfo.put("userid", JsonUtils.toJsonValue(record.userId));
					jsonInfo.put("addordel", JsonUtils.toJsonValue(record.addOrDel));
					jsonInfo.put("", JsonUtils.toJsonValue(record.score));
					jsonInfo.put("scode", JsonUtils.toJsonValue(record.scode));
					jfLogs.put(jsonInfo);
				}
				cmd.put("jflogs", jfLogs);
			} else {
				JSONObject jsonInfo = new JSONObject();
				jsonInfo.put("userid", JsonUtils.toJsonValue(userId));
				jsonInfo.put("addordel", JsonUtils.toJsonValue(1));
				jsonInfo.put("", JsonUtils.toJsonValue(0));
				jsonInfo.put("scode", JsonUtils.toJsonValue(""));
				jfLogs.put(jsonInfo);
				cmd.put("jflogs", jfLogs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The type passes through JsonUtils.toInteger with -1 as the fallback before the list is saved
	 * under it.
	 */
	public final void saveScoreList(int type, List list) {
		ScoreDatabase.init(context);
		ScoreDatabase.saveScoreList(JsonUtils.toInteger(type, -1), list);
	}
}
