/*
 * Parses a game zone's links and its game-item and activity arrays, then flattens both into
 * itemList as ContentItem entries. Activity entries get type 6 and game-item entries get type 5,
 * so two activities and three game items give five entries. The input object must be non-null.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ZoneInfo implements Serializable {
    public ArrayList itemList;
    public List activityList;
    public String forumUrl;
    public List gameItemList;
    public String guideUrl;
    public String zoneUrl;

    public static ZoneInfo fromJson(JSONObject jsonObject) {
        ZoneInfo z = new ZoneInfo();
        z.zoneUrl = jsonObject.optString("zoneurl", "");
        z.guideUrl = jsonObject.optString("guideurl", "");
        z.forumUrl = jsonObject.optString("forumurl", "");
        try {
            // A missing key or a non-object element throws here; because al is assigned only after
            // the loop, one bad element drops the whole game-item list.
            JSONArray array = jsonObject.getJSONArray("gameiteminfos");
            if (array != null && array.length() > 0) {
                List al = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    al.add(GameItem.fromJson(array.getJSONObject(i)));
                }
                z.gameItemList = al;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Activities follow the same rule: gameItemList and activityList stay null unless
            // their array is present and non-empty.
            JSONArray array2 = jsonObject.getJSONArray("activityinfos");
            if (array2 != null && array2.length() > 0) {
                List al2 = new ArrayList();
                for (int i = 0; i < array2.length(); i++) {
                    al2.add(ActivityInfo.fromJson(array2.getJSONObject(i)));
                }
                z.activityList = al2;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // fromJson never sets itemList before this point, so a new empty list is always created
        // here; it stays empty when both arrays are missing.
        if (z.itemList == null) {
            z.itemList = new ArrayList();
        }
        // Activities are listed first, followed by game items
        if (z.activityList != null) {
            for (int i = 0; i < z.activityList.size(); i++) {
                ContentItem item = new ContentItem();
                item.type = 6;
                item.activityInfo = (ActivityInfo) z.activityList.get(i);
                z.itemList.add(item);
            }
        }
        if (z.gameItemList != null) {
            for (int i = 0; i < z.gameItemList.size(); i++) {
                ContentItem item2 = new ContentItem();
                item2.type = 5;
                item2.gameItem = (GameItem) z.gameItemList.get(i);
                z.itemList.add(item2);
            }
        }
        return z;
    }
}
