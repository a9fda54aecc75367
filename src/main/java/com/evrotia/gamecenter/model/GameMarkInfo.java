/*
 * Reads an array of mark entries from a server reply into typed GameMarkInfo objects, one per JSON
 * object element.
 */
package com.evrotia.gamecenter.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's mark on a game the user has (status 1 marked, 2 unmarked), matched to local games
 * by package name or title.
 */
public class GameMarkInfo {
    public String markId;
    public String markTime;
    public String packageName;
    public String title;
    public int status;

    /** Null when key holds no array. */
    public static List<GameMarkInfo> parseList(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<GameMarkInfo> list = new ArrayList<GameMarkInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Non-object elements are skipped. An empty array gives an empty list while a missing
            // key gives null, so callers must tell the two apart.
            if (item != null) {
                GameMarkInfo mark = new GameMarkInfo();
                mark.markId = item.optString("markid", "");
                mark.markTime = item.optString("marktime", "");
                mark.packageName = item.optString("packagename", "");
                mark.title = item.optString("title", "");
                // An absent status reads as 0, which is neither 1 nor 2.
                mark.status = item.optInt("status");
                list.add(mark);
            }
        }
        return list;
    }
}
