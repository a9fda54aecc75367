/*
 * Turns the array under a given key of a server reply into ArticleParser objects, each holding one
 * article's title, link and date.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A game article (news, guide) and the parser of the server's article lists.
 */
public class ArticleParser implements Serializable {
    public String title;
    public String url;
    public String date;

    /** Null when key holds no array. */
    public static List parseList(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Elements that are not JSON objects are skipped, and absent fields become "". An
            // empty array gives an empty list, not null.
            if (item != null) {
                ArticleParser article = new ArticleParser();
                article.title = item.optString("title", "");
                article.url = item.optString("url", "");
                article.date = item.optString("date", "");
                list.add(article);
            }
        }
        return list;
    }
}
