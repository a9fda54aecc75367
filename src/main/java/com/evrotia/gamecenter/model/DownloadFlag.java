/*
 * Enumerates three install states, each bound to an int code. getCode, getValue and getStatus all
 * return that same code, and fromCode turns a code back into a constant.
 */
package com.evrotia.gamecenter.model;

/**
 * Install state of a downloaded package, as broadcast by the download listener.
 */
public enum DownloadFlag {
    FLAG_NONE(0), FLAG_STARTINSTALL(1), FLAG_INSTALL_SUC(2);

    private final int code;

    DownloadFlag(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }

    public int getStatus() {
        return code;
    }

    /** FLAG_NONE for an unknown code. */
    public static DownloadFlag fromCode(int code) {
        // Scans the three constants in order. For example, code 2 gives FLAG_INSTALL_SUC, and code
        // 5 gives FLAG_NONE, the same as code 0.
        for (DownloadFlag flag : values()) {
            if (flag.code == code) {
                return flag;
            }
        }
        return FLAG_NONE;
    }
}
