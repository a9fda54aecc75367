/*
 * Keeps text counts in the counts table, one per key and owner. insertEntry writes a DailyScore
 * with replace-on-conflict, the query methods read one value back as a single-entry map, and
 * updateState sets a state column on every row of one owner.
 */
package com.evrotia.gamecenter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.gamecenter.storage.entity.DailyScore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stored counts by key and owner (a user id or a date), in ScoreDatabase's counts table.
 */
public final class ScoreStore {
    private ScoreStore() {
    }

    public static void init(Context context) {
        ScoreDatabase.init(context);
    }

    public static void insertEntry(DailyScore entry) {
        ContentValues values = new ContentValues();
        values.put("key", entry.key);
        values.put("owner", entry.owner);
        values.put("value", entry.value);
        // CONFLICT_REPLACE makes SQLite delete any row that breaks a unique constraint before
        // inserting, so saving a count again replaces it instead of failing.
        ScoreDatabase.db().insertWithOnConflict("counts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** {key: value} of the user's count, or null when none is stored. */
    public static Map<String, Object> queryScoreMap(String userId, String key, String unused) {
        // The arguments reach queryDailyMap in the other order, key first, with the user id as
        // owner.
        return queryDailyMap(key, userId);
    }

    public static Map<String, Object> queryDailyMap(String key, String owner) {
        Cursor cursor = ScoreDatabase.db().query("counts", new String[] { "value" },
                "key = ? AND owner = ?", new String[] { key, owner }, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            // Only the first matching row is read, as text: key LOCAL_SCORE, owner u1 and a stored
            // 120 give {LOCAL_SCORE=120}.
            map.put(key, cursor.getString(0));
            return map;
        } finally {
            cursor.close();
        }
    }

    public static void updateState(String userId, String state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        // Matches on owner alone, so every key stored for that user gets the new state.
        ScoreDatabase.db().update("counts", values, "owner = ?", new String[] { userId });
    }
}
