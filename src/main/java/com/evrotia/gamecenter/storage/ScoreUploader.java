package com.evrotia.gamecenter.storage;

import android.content.Context;

import java.util.List;

/**
 * Keeps score records that are to go to the server with the next sync (stored unsynced).
 */
public final class ScoreUploader {
    private ScoreUploader() {
    }

    public static void init(Context context) {
        ScoreDatabase.init(context);
    }

    public static void upload(List list) {
        ScoreDatabase.insertRecords(list);
    }
}
