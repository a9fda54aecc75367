/*
 * startStatistics zeroes a static counter that each uploadStaticData raises before logging its
 * numbered record; both lock the class.
 */
package com.gau.go.gostaticsdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Stand-in for the statistics SDK (outside code, not served): records nothing remote. Each record
 * the app hands it is written to the device log, counted from the session startStatistics opens,
 * and the network check answers from the device's connectivity.
 */
public final class StatisticsSdk {
    private static final String TAG = "StatisticsSdk";
    private static int recordCount;

    private StatisticsSdk() {
    }

    public static synchronized void startStatistics(Context context) {
        recordCount = 0;
        Log.i(TAG, "session started by " + context.getPackageName());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static synchronized void uploadStaticData(Context context, int funId, String data) {
        recordCount++;
        Log.i(TAG, "#" + recordCount + " " + funId + "||" + data);
    }
}
