/*
 * Keeps one SQLiteOpenHelper for score.db and exposes static helpers over its score table. Records
 * are inserted one by one, then looked up by user, by user and type, or by package and version,
 * and are switched from type 0 to type 1 after a sync. init must run once before any other static
 * method, because db() reads the instance that init creates. onCreate also makes the counts and
 * games tables.
 */
package com.evrotia.gamecenter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evrotia.gamecenter.storage.entity.ScoreEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The score records (table score) and stored counts (table counts) of this device.
 */
public final class ScoreDatabase extends SQLiteOpenHelper {
    /**
     * Set once by init and null until then, so db() throws a NullPointerException if it is called
     * first.
     */
    private static ScoreDatabase database;

    private ScoreDatabase(Context context) {
        super(context, "score.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE score (userid TEXT, type INTEGER, score INTEGER, addordel INTEGER,"
                + " scode TEXT, packagename TEXT, versioncode INTEGER, title TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE counts (key TEXT, owner TEXT, value TEXT, state TEXT,"
                + " PRIMARY KEY (key, owner))");
        db.execSQL("CREATE TABLE games (packagename TEXT PRIMARY KEY, title TEXT, versioncode INTEGER,"
                + " latestversion INTEGER, appid TEXT, source INTEGER, pendingscore INTEGER, updatetime TEXT,"
                + " markstatus INTEGER, matchkey TEXT, recordvalue INTEGER, flag INTEGER, displaystate INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static synchronized void init(Context context) {
        if (database == null) {
            // The application context is stored, so the helper holds no caller's screen. A second
            // init call keeps the first instance.
            database = new ScoreDatabase(context.getApplicationContext());
        }
    }

    static SQLiteDatabase db() {
        // The helper opens the file on first use and reuses the open database on later calls, so
        // every static method may call this freely.
        return database.getWritableDatabase();
    }

    public static boolean insertRecord(ScoreEntry entry) {
        ContentValues values = new ContentValues();
        values.put("userid", entry.userId);
        values.put("type", entry.type);
        values.put("score", entry.score);
        values.put("addordel", entry.addOrDel);
        values.put("scode", entry.scode);
        values.put("packagename", entry.packageName);
        values.put("versioncode", entry.versionCode);
        values.put("title", entry.title);
        values.put("time", entry.time);
        // insert returns -1 on failure, so the result is true only when a row was written.
        return db().insert("score", null, values) != -1;
    }

    public static boolean insertRecords(List records) {
        boolean inserted = true;
        for (Object record : records) {
            // &= keeps inserting after a failed row and reports false if any row failed, while an
            // empty list returns true. Each element must be a ScoreEntry or the cast throws.
            inserted &= insertRecord((ScoreEntry) record);
        }
        return inserted;
    }

    /** Whether points were already given for this version of the package. */
    public static boolean exists(String packageName, int versionCode) {
        Cursor cursor = db().query("score", new String[] { "scode" }, "packagename = ? AND versioncode = ?",
                new String[] { packageName, String.valueOf(versionCode) }, null, null, null);
        try {
            // moveToFirst is true when at least one row matches, so any earlier record for this
            // package and version counts.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public static List queryRecords(String userId) {
        return query("userid = ?", new String[] { userId });
    }

    /** The records of entry's user with entry's type. */
    public static List queryMatchingRecords(ScoreEntry entry) {
        return query("userid = ? AND type = ?", new String[] { entry.userId, String.valueOf(entry.type) });
    }

    /** Marks the user's unsynced records synced (state "000": the server has them). */
    public static void updateState(String userId, String state) {
        ContentValues values = new ContentValues();
        values.put("type", 1);
        // Only the user's rows whose type is still 0 change; rows already at 1 are left alone, so
        // repeating the call changes nothing.
        db().update("score", values, "userid = ? AND type = 0", new String[] { userId });
    }

    /** After a sync (type 1) the records sent are the server's now: they count as synced. */
    public static void saveScoreList(int type, List list) {
        if (list != null && type == 1) {
            for (Object record : list) {
                // Each record triggers an update for its own user. Three records of one user run
                // the same update three times, and only the first changes any rows.
                updateState(((ScoreEntry) record).userId, "000");
            }
        }
    }

    private static List query(String where, String[] args) {
        List<ScoreEntry> list = new ArrayList<ScoreEntry>();
        // A null column list returns every column in table order, which is why the indices below
        // follow the CREATE TABLE order, from 0 userid through 8 time.
        Cursor cursor = db().query("score", null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ScoreEntry entry = new ScoreEntry();
                entry.userId = cursor.getString(0);
                entry.type = cursor.getInt(1);
                entry.score = cursor.getInt(2);
                entry.addOrDel = cursor.getInt(3);
                entry.scode = cursor.getString(4);
                entry.packageName = cursor.getString(5);
                entry.versionCode = cursor.getInt(6);
                entry.title = cursor.getString(7);
                entry.time = cursor.getLong(8);
                list.add(entry);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
