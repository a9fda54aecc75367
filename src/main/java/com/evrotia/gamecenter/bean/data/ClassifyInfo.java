/*
 * Turns a reply's classify list into ClassifyInfo entries. Each entry's GameCategory list is built
 * inline from its own categories array. parseList never returns null: a null reply or a missing
 * array gives an empty list.
 */
package com.evrotia.gamecenter.bean.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One classify entry: its kind (ClassifyType), name, picture and the categories it opens. */
public class ClassifyInfo implements Serializable {
    public int type;
    public String name;
    public String imageUrl;
    /** GameCategory items, one tab each. */
    public List categories;

    /** The entries of the reply's "classifylist"; an empty list when it has none. */
    public static List parseList(JSONObject reply) {
        List list = new ArrayList();
        JSONArray array = reply == null ? null : reply.optJSONArray("classifylist");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            ClassifyInfo info = new ClassifyInfo();
            // Missing fields read as 0 or an empty string, the optInt and optString defaults.
            info.type = item.optInt("type");
            info.name = item.optString("name");
            info.imageUrl = item.optString("image");
            // Always a list, and empty when the entry has no categories array.
            info.categories = new ArrayList();
            JSONArray categories = item.optJSONArray("categories");
            for (int j = 0; categories != null && j < categories.length(); j++) {
                GameCategory category = new GameCategory();
                // Categories keep the array's order, so their tabs follow the order the server
                // sends.
                category.id = categories.optJSONObject(j).optInt("id");
                category.name = categories.optJSONObject(j).optString("name");
                info.categories.add(category);
            }
            list.add(info);
        }
        return list;
    }
}
