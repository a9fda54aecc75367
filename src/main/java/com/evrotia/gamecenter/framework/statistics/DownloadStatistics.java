/*
 * A per-kind event counter, held in memory for the life of the process and written to the log
 * after each increment.
 */
package com.evrotia.gamecenter.framework.statistics;

import android.content.Context;
import android.util.Log;

/** Counts download events by kind ("2": a finished task dropped from the list); logged, nothing is sent. */
public final class DownloadStatistics {
    private static final java.util.Map<String, Integer> counts = new java.util.HashMap<String, Integer>();

    private DownloadStatistics() {
    }

    public static synchronized void record(Context context, String kind) {
        Integer count = counts.get(kind);
        // The first record of a kind stores 1; for example, three records of "2" log "2: 1", "2:
        // 2" and "2: 3".
        counts.put(kind, count == null ? 1 : count + 1);
        Log.i("DownloadStatistics", kind + ": " + counts.get(kind));
    }
}
