/*
 * Builds one circle from JSON with fromJson, or a list of them with parseList. Unlike the other
 * parsers' lists, parseList never returns null.
 */
package com.evrotia.gamecenter.model.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A game circle: its id, name, icon, description, how many users order it and whether the current
 * user does.
 */
public class CircleInfo implements Serializable {
    public int id;
    public String name;
    public String iconUrl;
    public String description;
    public int orderCount;
    public boolean ordered;

    /** Null input gives null. */
    public static CircleInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CircleInfo circle = new CircleInfo();
        circle.id = json.optInt("circleid");
        circle.name = json.optString("name", "");
        // iconUrl stays null when absent, while name and description fall back to "".
        circle.iconUrl = json.optString("icon", null);
        circle.description = json.optString("description", "");
        circle.orderCount = json.optInt("ordercount");
        // Only the value 1 marks the circle as ordered; 0, an absent key or any other number gives
        // false.
        circle.ordered = json.optInt("ordered") == 1;
        return circle;
    }

    /** The array under key, one CircleInfo per object; an empty list when the key holds none. */
    public static List parseList(JSONObject json, String key) {
        List list = new ArrayList();
        JSONArray array = json == null ? null : json.optJSONArray(key);
        // A missing key or null json means the loop never runs, so an empty list comes back.
        // Elements that are not objects are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                list.add(fromJson(array.optJSONObject(i)));
            }
        }
        return list;
    }
}
