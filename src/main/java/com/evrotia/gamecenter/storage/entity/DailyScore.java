/*
 * Value object for one row of the counts table; each constructor fixes the key for its kind of
 * count, and value is kept as text.
 */
package com.evrotia.gamecenter.storage.entity;

/**
 * A stored count: the user's local score (LOCAL_SCORE, owner the user id) or the day's download
 * score count (DOWNLOAD_GET_SCORE_COUNT, owner the date).
 */
public class DailyScore {
    public String key;
    public String value;
    public String owner;

    /**
     * The first argument is ignored; key is always LOCAL_SCORE.
     */
    public DailyScore(String unused, String value, String userId) {
        this.key = "LOCAL_SCORE";
        this.value = value;
        this.owner = userId;
    }

    /** A count of the day under key (the download score count when key is empty). */
    public DailyScore(String key, String value, String date, byte kind) {
        // Only an empty key is replaced; a null key throws on length().
        this.key = key.length() == 0 ? "DOWNLOAD_GET_SCORE_COUNT" : key;
        this.value = value;
        this.owner = date;
    }

    /** The version of the stored game list (LOCAL_GAME_LIST_VERSION, no owner). */
    public DailyScore(String unused, String value) {
        this.key = "LOCAL_GAME_LIST_VERSION";
        this.value = value;
        this.owner = "";
    }
}
