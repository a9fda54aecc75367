/*
 * Holds a check used before storing marks, plus an init that passes the context to ScoreDatabase.
 */
package com.evrotia.gamecenter.storage;

import android.content.Context;

import java.util.List;

/**
 * Checks on score data before it is stored.
 */
public final class ScoreUtils {
    private ScoreUtils() {
    }

    public static void init(Context context) {
        ScoreDatabase.init(context);
    }

    /** A mark list is worth storing when it holds at least one mark. */
    public static boolean isValid(List marks) {
        // Null and empty lists both give false.
        return marks != null && !marks.isEmpty();
    }
}
