/*
 * Builds one page of app search results from a JSON object: it copies the paging counters, then
 * fills the key list and the app list in two separate try blocks, so a failure in one leaves the
 * other intact.
 */
package com.evrotia.gamecenter.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppSearchPage {
    public List apps;
    public List keys;
    public int pageId;
    public int pages;
    public int totalNum;

    public static AppSearchPage fromJson(JSONObject jsonObject) {
        AppSearchPage result = new AppSearchPage();
        result.totalNum = jsonObject.optInt("totalnum", 0);
        result.pages = jsonObject.optInt("pages", 0);
        result.pageId = jsonObject.optInt("pageid", 0);
        try {
            // getJSONArray throws when "keys" is absent or not an array, and the catch then leaves
            // keys null; keys also stays null for an empty array.
            JSONArray array = jsonObject.getJSONArray("keys");
            if (array != null && array.length() > 0) {
                List al = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    al.add(array.optString(i, ""));
                }
                result.keys = al;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result.apps = GameInfo.parseList(jsonObject, "apps");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }
}
