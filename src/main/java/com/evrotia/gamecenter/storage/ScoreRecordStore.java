/*
 * Reads every row of the games table into GameSummary objects, taking only the package name, match
 * key, record value and flag columns. init hands the context to ScoreDatabase, as each store class
 * here does, and queryGames reads through ScoreDatabase.db().
 */
package com.evrotia.gamecenter.storage;

import android.content.Context;
import android.database.Cursor;

import com.evrotia.gamecenter.model.GameSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the kept games (table games) as summaries.
 */
public final class ScoreRecordStore {
    private ScoreRecordStore() {
    }

    public static void init(Context context) {
        ScoreDatabase.init(context);
    }

    /** The kept games; games is the list they are matched against by the caller. */
    public static List<GameSummary> queryGames(List games) {
        List<GameSummary> list = new ArrayList<GameSummary>();
        // No selection is given, so all rows come back in no set order; the column indexes read
        // below follow this projection.
        Cursor cursor = ScoreDatabase.db().query("games",
                new String[] { "packagename", "matchkey", "recordvalue", "flag" }, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                GameSummary game = new GameSummary();
                game.packageName = cursor.getString(0);
                game.matchKey = cursor.getString(1);
                game.recordValue = cursor.getInt(2);
                game.flag = cursor.getInt(3);
                list.add(game);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
