/*
 * Describes a game installed on the device that also carries the server data inherited from
 * GameInfo. Three copy paths keep the two halves apart: merge takes the device-side fields of a
 * newer local scan, update takes server-side fields such as the APK URL and scores, and toItem
 * builds a new object carrying both. parseList turns the server's "mygameresps" array into such
 * objects.
 */
package com.evrotia.gamecenter.data.bean;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.evrotia.gamecenter.model.GameInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A game on this device ("my game"): what the server knows of it (GameInfo) plus its local state.
 * source 1: a game the game centre tracks and asks the server about.
 */
public class AppInfo extends GameInfo {
    public String appId;
    public String appName;
    public String title;
    public transient Drawable icon;
    public int playerCount;
    public int displayState;
    public int tagType;
    public int status;
    public String updateTime;
    public String markId;
    public int markStatus;
    public String markTime;
    public int pendingScore;
    public String remark;
    public int source;
    public String signature;
    public String apkSign;
    /** 1 for a network game; selfOperated 1 when the game centre runs it (play-score rules). */
    public int netGame;
    public int selfOperated;
    /** The server's newest version code of this game. */
    public int latestVersion;
    public transient PackageInfo installInfo;
    public String matchKey;
    public String detailUrl;
    public String summary;
    public int flag;
    public int recordValue;

    public AppInfo() {
    }

    /**
     * Sets only device-side fields; server fields stay at their defaults until update is called.
     */
    public AppInfo(String title, String packageName, String signature, int versionCode, Drawable icon) {
        this.title = title;
        this.packageName = packageName;
        this.signature = signature;
        this.versionCode = versionCode;
        this.icon = icon;
    }

    /** Takes the local state of a fresh install of the same package. */
    public void merge(AppInfo other) {
        // Server fields, status and mark fields are left untouched, so this object keeps its
        // server data and marks.
        title = other.title;
        signature = other.signature;
        icon = other.icon;
        installInfo = other.installInfo;
        source = other.source;
    }

    /** Takes the server's newest version of this game. */
    public void update(AppInfo server) {
        // The server object's versionCode becomes latestVersion, while this object's own installed
        // versionCode stays as it is.
        latestVersion = server.versionCode;
        id = server.id;
        apkUrl = server.apkUrl;
        versionName = server.versionName;
        updateScore = server.updateScore;
        downloadScore = server.downloadScore;
        netGame = server.netGame;
        selfOperated = server.selfOperated;
    }

    /** A copy of this game for a new list. */
    public AppInfo toItem() {
        AppInfo item = new AppInfo(title, packageName, signature, versionCode, icon);
        // update copies this object's versionCode into the copy's latestVersion, so the next line
        // restores the real value: with versionCode 12 and latestVersion 15, the copy first gets
        // 12, then 15 again.
        item.update(this);
        item.latestVersion = latestVersion;
        item.source = source;
        item.status = status;
        item.displayState = displayState;
        item.pendingScore = pendingScore;
        item.updateTime = updateTime;
        item.installInfo = installInfo;
        item.markId = markId;
        item.markStatus = markStatus;
        item.markTime = markTime;
        // Fields not set here, such as appId, remark or summary, start at their defaults in the
        // copy.
        return item;
    }

    /** The server's newest versions of my games ("mygameresps"); null when absent. */
    public static List<AppInfo> parseList(JSONObject json) {
        // A null object and an absent array both give null, and an empty array gives an empty
        // list. Entries that are not objects are skipped.
        JSONArray array = json == null ? null : json.optJSONArray("mygameresps");
        if (array == null) {
            return null;
        }
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add((AppInfo) new AppInfo().read(item));
            }
        }
        return list;
    }
}
