/*
 * Turns the array under a given key into GuideParser objects, one per JSON object element, each
 * holding a page title and link.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One strategy (guide) page of a game and the parser of a guide branch's children.
 */
public class GuideParser implements Serializable {
    public String title;
    public String url;

    /** Null when key holds no array. */
    public static List parseList(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Non-object elements are dropped, and an absent title or url becomes "". An empty
            // array gives an empty list rather than null.
            if (item != null) {
                GuideParser guide = new GuideParser();
                guide.title = item.optString("title", "");
                guide.url = item.optString("url", "");
                list.add(guide);
            }
        }
        return list;
    }
}
