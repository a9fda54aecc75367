/*
 * Turns app actions into statistics records. Each public method picks a function id, either a
 * fixed constant for search, my-games, download and score actions or the caller's id, and passes
 * its fields to upload. upload joins the fields with "||" and sends the string through
 * StatisticsSdk.uploadStaticData. Field order is action, then target, then any value.
 */
package com.evrotia.gamecenter.framework.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.gau.go.gostaticsdk.core.StatisticsSdk;

import java.util.List;

/**
 * The app's usage statistics: each action becomes one record "action||target||value" under its
 * function id, handed to the statistics SDK.
 */
public final class GameActionHelper {
    /**
     * Function ids for the fixed-id methods; the other methods take their id from the caller.
     */
    private static final int FUN_SEARCH = 6;
    private static final int FUN_MY_GAME = 103;
    private static final int FUN_DOWNLOAD = 106;
    private static final int FUN_SCORE = 111;

    private GameActionHelper() {
    }

    private static void upload(Context context, int funId, Object... fields) {
        StringBuilder data = new StringBuilder();
        for (Object field : fields) {
            // The separator goes only before the second and later fields: ("click", "a", 3) gives
            // "click||a||3", and a null field is written as "null".
            data.append(data.length() > 0 ? "||" : "").append(field);
        }
        StatisticsSdk.uploadStaticData(context, funId, data.toString());
    }

    public static void recordAction(Context context, Integer funId) {
        // funId is unboxed when passed to upload, so a null id throws NullPointerException.
        upload(context, funId, "click");
    }

    public static void recordEntrance(Context context, Integer funId) {
        upload(context, funId, "enter");
    }

    public static void recordAction(Context context, Integer funId, String action) {
        upload(context, funId, action);
    }

    public static void recordClickWithValue(Context context, int funId, String action, String value) {
        // The empty middle field keeps value in third place: ("tap", "x") gives "tap||||x".
        upload(context, funId, action, "", value);
    }

    public static void recordModelAction(Context context, Integer modelId, String target) {
        upload(context, modelId, "click", target);
    }

    public static void reportPageAction(Context context, Integer pageId, String packageName) {
        upload(context, pageId, "share", packageName);
    }

    public static void recordSearch(Context context, String keyword) {
        // A null keyword is sent as "search||null".
        upload(context, FUN_SEARCH, "search", keyword);
    }

    public static void onExit(Context context) {
        // Uses the fixed id FUN_SCORE with no target field.
        upload(context, FUN_SCORE, "score_exit");
    }

    public static void onGameLaunched(Context context, String packageName) {
        upload(context, FUN_MY_GAME, "launch", packageName);
    }

    public static void recordShare(Context context, String packageName) {
        upload(context, FUN_MY_GAME, "share", packageName);
    }

    public static void recordUninstall(Context context, String packageName) {
        upload(context, FUN_MY_GAME, "uninstall", packageName);
    }

    public static void recordDetail(Context context, String packageName) {
        upload(context, FUN_MY_GAME, "detail", packageName);
    }

    public static void recordFirstLink(Context context, String packageName) {
        upload(context, FUN_MY_GAME, "first_link", packageName);
    }

    public static void recordSecondLink(Context context, String packageName) {
        upload(context, FUN_MY_GAME, "second_link", packageName);
    }

    public static void onGamesChecked(Context context, List<String> packageNames) {
        // The package names are joined by commas: [a, b] gives "track||a,b", and an empty list
        // gives "track||".
        upload(context, FUN_MY_GAME, "track", TextUtils.join(",", packageNames));
    }

    public static void onGamesUnchecked(Context context, List<String> packageNames) {
        upload(context, FUN_MY_GAME, "untrack", TextUtils.join(",", packageNames));
    }

    public static void reportDownload(Context context, int modelId, String name, int score) {
        // The score follows the name: "download||name||score".
        upload(context, modelId, "download", name, score);
    }

    public static void reportUpdateDownload(Context context, Integer funId, String name, int score) {
        upload(context, funId, "update", name, score);
    }

    public static void recordDownloaded(Context context, int errorCode, String packageName) {
        // The error code goes last, after the package name.
        upload(context, FUN_DOWNLOAD, "downloaded", packageName, errorCode);
    }

    public static void reportInstall(Context context, int funId, String packageName) {
        upload(context, funId, "install", packageName);
    }

    public static void reportInstallAll(Context context, int funId, String packageNames) {
        // packageNames is already one string and is sent as given.
        upload(context, funId, "install_all", packageNames);
    }

    public static void reportDelete(Context context, int funId, String names) {
        upload(context, funId, "delete", names);
    }
}
