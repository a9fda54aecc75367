/*
 * Reads the array under a given key into SecurityInfo objects, one per JSON object element, each
 * holding a check type and its text.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One security check result of a game (type 1: a passed check shown in the detail head).
 */
public class SecurityInfo implements Serializable {
    public int type;
    public String text;

    /** Null when key holds no array. */
    public static List parseList(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                SecurityInfo info = new SecurityInfo();
                // type is 0 when absent, so such an entry never counts as type 1. Elements that
                // are not objects are skipped.
                info.type = item.optInt("type");
                info.text = item.optString("text", "");
                list.add(info);
            }
        }
        return list;
    }
}
