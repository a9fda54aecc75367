/*
 * Plain holder for one score change; the no-argument constructor leaves type and payState at 0, so
 * only addOrDel starts nonzero.
 */
package com.evrotia.gamecenter.storage.entity;

/**
 * One score record of a user: score points added (addOrDel 1) or taken (0) for the reason scode;
 * type 0 while not yet synced with the server, 1 after.
 */
public class ScoreEntry {
    public String userId;
    public int type;
    public int score;
    public int addOrDel = 1;
    public String scode;
    public String title;
    public String packageName;
    public int versionCode;
    public long time;
    /** 1 the points count now, 2 a paid item's points wait for the server. */
    public int payState;

    public ScoreEntry() {
    }

    public ScoreEntry(String userId, String title, String packageName, int versionCode, int code,
            int score, java.util.Date date) {
        this.userId = userId;
        this.title = title;
        this.packageName = packageName;
        this.versionCode = versionCode;
        // The reason code is kept as its decimal text, so code 12 becomes "12".
        this.scode = String.valueOf(code);
        this.score = score;
        // Stored as epoch milliseconds; a null date throws here.
        this.time = date.getTime();
    }
}
