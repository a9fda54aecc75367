/*
 * Maps one server "appinfo" object onto a flat set of public fields. fromJson makes a new object
 * and read fills it; parseList applies fromJson to every element of an array under a given key.
 * Missing text fields become "" and missing numbers 0, except url, title, altUrl and altTitle,
 * which stay null when absent.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A game as the server describes it ("appinfo"). id is also the download task id.
 */
public class GameInfo implements Serializable {
    public String id;
    public String name;
    public String packageName;
    public String versionName;
    public int versionCode;
    public String category;
    public int rating;
    public String size;
    public String downloadCount;
    public String screenshotUrl;
    public String developer;
    public int developId;
    public String description;
    public String apkUrl;
    public String iconUrl;
    public String language;
    public String publishTime;
    public int downloadScore;
    public int updateScore;
    public int minSdk;
    public int maxSdk;
    public String permissions;
    public String changelog;
    public String tagsText;
    public int flags;
    public String extra;
    public String gameType;
    public String userCount;
    public String serviceUserCount;
    public int evaluationCount;
    public int score;
    /** The featured game's evaluation page and its strategy page (alt), with their titles. */
    public String url;
    public String title;
    public String altUrl;
    public String altTitle;

    /** Null input gives null; absent strings read as "", absent numbers as 0. */
    public static GameInfo fromJson(JSONObject json) {
        // read returns the object it filled, so the new instance goes straight back to the caller.
        return json == null ? null : new GameInfo().read(json);
    }

    /** Sets this object's fields from the server's "appinfo" object. */
    protected GameInfo read(JSONObject json) {
        // Every field is overwritten on each call, so reading into a reused object keeps nothing
        // from an earlier reply. json must not be null here, because read does no check of its
        // own.
        GameInfo info = this;
        info.id = json.optString("appid", "");
        info.name = json.optString("name", "");
        info.packageName = json.optString("packagename", "");
        info.versionName = json.optString("versionname", "");
        // optInt gives 0 when the key is absent or its value can't be read as a number, so a
        // versionCode of 0 can mean either.
        info.versionCode = json.optInt("versioncode");
        info.category = json.optString("category", "");
        info.rating = json.optInt("rating");
        info.size = json.optString("size", "");
        info.downloadCount = json.optString("downloadcount", "");
        info.screenshotUrl = json.optString("screenshots", "");
        info.developer = json.optString("developer", "");
        info.developId = json.optInt("developid");
        info.description = json.optString("description", "");
        info.apkUrl = json.optString("apkurl", "");
        info.iconUrl = json.optString("icon", "");
        info.language = json.optString("language", "");
        info.publishTime = json.optString("publishtime", "");
        info.downloadScore = json.optInt("downloadscore");
        info.updateScore = json.optInt("updatescore");
        info.minSdk = json.optInt("minsdk");
        info.maxSdk = json.optInt("maxsdk");
        info.permissions = json.optString("permissions", "");
        info.changelog = json.optString("changelog", "");
        info.tagsText = json.optString("tags", "");
        info.flags = json.optInt("flags");
        info.extra = json.optString("extra", "");
        info.gameType = json.optString("gametype", "");
        info.userCount = json.optString("usercount", "");
        info.serviceUserCount = json.optString("serviceusercount", "");
        info.evaluationCount = json.optInt("evaluationcount");
        info.score = json.optInt("score");
        // These four use a null fallback: unlike the strings above, they stay null when the reply
        // has no such key.
        info.url = json.optString("url", null);
        info.title = json.optString("title", null);
        info.altUrl = json.optString("alturl", null);
        info.altTitle = json.optString("alttitle", null);
        return info;
    }

    /** The array under key, one GameInfo per object; null when the key holds no array. */
    public static List parseList(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // An element that is not an object gives null from optJSONObject, then null from
            // fromJson, and is skipped. An array of three with one number in it gives a list of
            // two.
            GameInfo info = fromJson(array.optJSONObject(i));
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }
}
