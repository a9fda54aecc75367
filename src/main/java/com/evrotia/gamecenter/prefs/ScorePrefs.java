/*
 * Stores the scoring rules in the "SCORE_RULES" preferences file through a lazily created
 * singleton. loadScoreRules fills a LevelRewardTable, using built-in defaults for any key not yet
 * saved. saveScoreRules writes the same ten values back under the same keys, so the two methods
 * must change together. The table's field names do not match the keys; the pairing below, not the
 * names, decides what is stored where.
 */
package com.evrotia.gamecenter.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.gamecenter.model.LevelRewardTable;

public final class ScorePrefs extends PrefsBase
{
    private static ScorePrefs instance = null;

    private ScorePrefs(Context context)
    {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("SCORE_RULES",
                Context.MODE_PRIVATE);
    }

    public static ScorePrefs getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ScorePrefs(context);
        }
        return instance;
    }

    public final LevelRewardTable loadScoreRules()
    {
        LevelRewardTable table = new LevelRewardTable();
        table.startScore = getInt("DAY_JF", 5);
        table.endScore = getInt("DAY_TOTAL_JF", 300);
        table.bonus = getInt("DOWNLOAD_JF", 5);
        table.rank = getInt("UPDATE_JF", 2);
        // title, iconUrl and desc hold the encoded strings stored under the game keys, and their
        // defaults are kept as stored, not parsed here.
        table.title = getString("SELF_NET_GAME_JF", "5#5@15#20@30#50");
        table.iconUrl = getString("OTHER_NET_GAME_JF", "5#1@15#5@30#12");
        table.desc = getString("ALONE_GAME_JF", "5#3@15#10@30#25");
        table.maxCount = getInt("PLAY_JF_CAPS", 300);
        table.usedCount = getInt("DOWNLOAD_JF_CAPS", 30);
        table.remaining = getInt("UPDATE_JF_CAPS", 20);
        return table;
    }

    public final void saveScoreRules(LevelRewardTable table)
    {
        if (table != null)
        {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt("DAY_JF", table.startScore);
            ed.putInt("DAY_TOTAL_JF", table.endScore);
            ed.putInt("DOWNLOAD_JF", table.bonus);
            ed.putInt("UPDATE_JF", table.rank);
            ed.putString("SELF_NET_GAME_JF", table.title);
            ed.putString("OTHER_NET_GAME_JF", table.iconUrl);
            ed.putString("ALONE_GAME_JF", table.desc);
            ed.putInt("PLAY_JF_CAPS", table.maxCount);
            ed.putInt("DOWNLOAD_JF_CAPS", table.usedCount);
            ed.putInt("UPDATE_JF_CAPS", table.remaining);
            // A null table leaves the stored rules unchanged.
            ed.commit();
        }
    }
}
