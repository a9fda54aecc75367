/*
 * Keeps this device's tracked games as rows of the games table. save maps one AppInfo's fields
 * onto columns and replaces any conflicting row, saveGames and upload call it for each game in a
 * list, remove deletes by package name, and loadGames reads all rows back by column position.
 */
package com.evrotia.gamecenter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.gamecenter.data.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracked games of this device (table games in ScoreDatabase), kept between runs.
 */
public final class ScoreUploader {
    private ScoreUploader() {
    }

    public static void init(Context context) {
        ScoreDatabase.init(context);
    }

    public static void upload(List list) {
        saveGames(list);
    }

    public static void saveGames(List list) {
        // Iterates a copy, so the loop walks the list as it was at the call; every element must be
        // an AppInfo or the cast throws, leaving the games before it already saved.
        for (Object game : new ArrayList(list)) {
            save((AppInfo) game);
        }
    }

    public static void save(AppInfo game) {
        ContentValues values = new ContentValues();
        values.put("packagename", game.packageName);
        values.put("title", game.title);
        values.put("versioncode", game.versionCode);
        values.put("latestversion", game.latestVersion);
        values.put("appid", game.id);
        values.put("source", game.source);
        values.put("pendingscore", game.pendingScore);
        values.put("updatetime", game.updateTime);
        values.put("markstatus", game.markStatus);
        values.put("matchkey", game.matchKey);
        values.put("recordvalue", game.recordValue);
        values.put("flag", game.flag);
        values.put("displaystate", game.status);
        // Replace-on-conflict makes saving a game again overwrite its row rather than fail on a
        // unique constraint.
        ScoreDatabase.db().insertWithOnConflict("games", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void remove(String packageName) {
        ScoreDatabase.db().delete("games", "packagename = ?", new String[] { packageName });
    }

    public static List<AppInfo> loadGames() {
        List<AppInfo> games = new ArrayList<AppInfo>();
        // A null projection returns every column in table order; indexes 0 to 12 below follow the
        // order save writes the columns in, which holds only while the table keeps its columns in
        // that order.
        Cursor cursor = ScoreDatabase.db().query("games", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                AppInfo game = new AppInfo(cursor.getString(1), cursor.getString(0), null, cursor.getInt(2), null);
                game.latestVersion = cursor.getInt(3);
                game.id = cursor.getString(4);
                game.source = cursor.getInt(5);
                game.pendingScore = cursor.getInt(6);
                game.updateTime = cursor.getString(7);
                game.markStatus = cursor.getInt(8);
                game.matchKey = cursor.getString(9);
                game.recordValue = cursor.getInt(10);
                game.flag = cursor.getInt(11);
                game.status = cursor.getInt(12);
                games.add(game);
            }
        } finally {
            cursor.close();
        }
        return games;
    }
}
