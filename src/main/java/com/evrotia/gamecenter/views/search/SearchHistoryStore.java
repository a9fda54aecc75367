/*
 * Wraps a one-table SQLite database behind three static calls, all going through one lazily
 * created helper bound to the application context, so callers pass any Context and never hold a
 * database themselves. The keyword is the primary key, which is why saving a keyword again
 * replaces its row and refreshes its time instead of adding a duplicate.
 */
package com.evrotia.gamecenter.views.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史存储: searched keywords in a small database, newest first; searching a keyword again
 * moves it to the top.
 */
final class SearchHistoryStore extends SQLiteOpenHelper {
	private static SearchHistoryStore instance;

	private SearchHistoryStore(Context context) {
		super(context, "search_history.db", null, 1);
	}

	/**
	 * Synchronized so that two threads asking at once still create only one helper; using the
	 * application context keeps a passed-in activity from being held by the static instance.
	 */
	private static synchronized SQLiteDatabase database(Context context) {
		if (instance == null) {
			instance = new SearchHistoryStore(context.getApplicationContext());
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE history (keyword TEXT PRIMARY KEY, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	static void saveHistory(Context context, String keyword) {
		// An empty keyword is never stored.
		if (keyword.length() == 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);
		values.put("time", System.currentTimeMillis());
		// CONFLICT_REPLACE swaps the old row for the new one, so searching "chess" twice leaves
		// one row carrying the later time.
		database(context).insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The stored keywords containing the given text; an empty text gives the whole history.
	 */
	static List<String> queryHistory(Context context, String keyword) {
		List<String> list = new ArrayList<String>();
		// Wrapping the text in % lets it match anywhere in a keyword, e.g. "ess" matches "chess";
		// ordering by time descending puts the most recent search first.
		Cursor cursor = database(context).query("history", new String[] { "keyword" }, "keyword LIKE ?",
				new String[] { "%" + keyword + "%" }, null, null, "time DESC");
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	static void clearHistory(Context context) {
		database(context).delete("history", null, null);
	}
}
