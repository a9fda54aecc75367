/*
 * Collects one download's URL, connect time, and per-thread speed and exception lines, then writes
 * them to the log on upload. start swaps in a fresh instance, so callers that still hold the old
 * one keep writing to it. upload prints the record and clears the entries but keeps url and
 * connectionTime.
 */
package com.evrotia.gamecenter.framework.netlog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Network log of the current download: url, connection time, speed per thread and exceptions.
 * upload writes the record to the device log (there is no log server) and starts a new one.
 */
public final class AppGameNetLog {
    private static final String TAG = "AppGameNetLog";
    /**
     * Replaced by start rather than reset; getInstance returns the latest one.
     */
    private static AppGameNetLog instance = new AppGameNetLog();

    private String url;
    private long connectionTime;
    private final List<String> entries = new ArrayList<String>();

    public static synchronized AppGameNetLog getInstance() {
        return instance;
    }

    /** Starts a new record. */
    public static synchronized void start() {
        instance = new AppGameNetLog();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setConnectionTime(long time) {
        connectionTime = time;
    }

    public synchronized void setSpeed(int threadCode, String speed) {
        // Each line starts with the thread code; thread 2 gives "2 speed " followed by the value.
        entries.add(threadCode + " speed " + speed);
    }

    public synchronized void addException(int threadCode, Exception exception) {
        entries.add(threadCode + " " + exception);
    }

    public synchronized void upload(int threadCode, Context context) {
        // threadCode labels the whole record; the entries from every thread are printed together.
        Log.i(TAG, "thread " + threadCode + " url " + url + " connect " + connectionTime + " ms " + entries);
        entries.clear();
    }
}
