/*
 * Maps each reason for awarding score points to a fixed numeric code, which is read through
 * getCode rather than the enum's ordinal.
 */
package com.evrotia.gamecenter.data.bean;

/**
 * Why score points were given: a download, an update, play time or a score task.
 */
public enum ScoreCode {
    SCODE_DOWNLOAD(1), SCODE_UPDATE(2), SCODE_PLAY(3), SCODE_TASK(4);

    private final int code;

    ScoreCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
