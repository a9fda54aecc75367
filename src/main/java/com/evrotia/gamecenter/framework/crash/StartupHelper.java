/*
 * A singleton that writes caught exceptions to the device log as warnings, with their stack
 * traces, under the tag GameCenter.
 */
package com.evrotia.gamecenter.framework.crash;

import android.util.Log;

/**
 * Records exceptions the app caught and went on from.
 */
public final class StartupHelper {
    private static final StartupHelper INSTANCE = new StartupHelper();

    public static StartupHelper getInstance() {
        return INSTANCE;
    }

    public void logException(Throwable e) {
        Log.w("GameCenter", "caught", e);
    }
}
