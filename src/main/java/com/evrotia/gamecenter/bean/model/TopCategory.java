/*
 * Parses the ranking list from a reply into TopCategory entries, in the reply's order.
 */
package com.evrotia.gamecenter.bean.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One ranking tab: its title and the id of its game list (the list type its rows report). */
public class TopCategory {
    public String title;
    public int games;

    /** The rankings of the reply's "categories", or null when the reply has none. */
    public static List parseList(JSONObject reply) {
        JSONArray array = reply == null ? null : reply.optJSONArray("categories");
        // Returns null rather than an empty list, so callers can tell a reply without rankings
        // from one with zero rankings.
        if (array == null) {
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            TopCategory category = new TopCategory();
            category.title = array.optJSONObject(i).optString("title");
            // categoryid is stored in games, the id later passed as the category when that
            // ranking's pages are requested.
            category.games = array.optJSONObject(i).optInt("categoryid");
            list.add(category);
        }
        return list;
    }
}
