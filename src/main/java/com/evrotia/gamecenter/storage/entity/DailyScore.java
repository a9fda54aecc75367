package com.evrotia.gamecenter.storage.entity;

/**
 * A stored count: the user's local score (LOCAL_SCORE, owner the user id) or the day's download
 * score count (DOWNLOAD_GET_SCORE_COUNT, owner the date).
 */
public class DailyScore {
    public String key;
    public String value;
    public String owner;

    public DailyScore(String unused, String value, String userId) {
        this.key = "LOCAL_SCORE";
        this.value = value;
        this.owner = userId;
    }

    public DailyScore(String unused, String value, String date, byte kind) {
        this.key = "DOWNLOAD_GET_SCORE_COUNT";
        this.value = value;
        this.owner = date;
    }
}
