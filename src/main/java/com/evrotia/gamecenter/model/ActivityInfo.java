/*
 * Builds one activity from a JSON object, or a list of them from an array under a key. Missing
 * strings default to "", and the game is parsed by GameInfo.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An activity (event page) of a game ("activityinfo").
 */
public class ActivityInfo implements Serializable {
    public String id;
    public String title;
    public String imageUrl;
    public String url;
    public GameInfo gameInfo;

    public static ActivityInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ActivityInfo info = new ActivityInfo();
        info.id = json.optString("id", "");
        info.title = json.optString("title", "");
        info.imageUrl = json.optString("imageurl", "");
        info.url = json.optString("url", "");
        // The nested game is left to GameInfo.fromJson; a missing appinfo object passes null to
        // it.
        info.gameInfo = GameInfo.fromJson(json.optJSONObject("appinfo"));
        return info;
    }

    /** Null when key holds no array. */
    public static List parseList(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        // Raw List of ActivityInfo. Entries that are not objects are skipped, so the list can be
        // shorter than the array; for example, an array of an object, 5 and an object gives 2.
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            ActivityInfo info = fromJson(array.optJSONObject(i));
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }
}
