/*
 * Parses gift or item entries from JSON. parseList walks a named array and hands each element to
 * fromJson. fromJson copies the scalar fields with empty or zero defaults and nests a GameInfo
 * when "appinfo" holds an object. checked starts false, and placeholderName holds a fixed default
 * text.
 */
package com.evrotia.gamecenter.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameItem implements Serializable {
    public GameInfo appInfo;
    public String bannerPic;
    public boolean checked = false;
    public int consumeIntegral;
    public String detail;
    public String endTime;
    public String id;
    public String name;
    public String placeholderName = "我叫MT";
    public int remainingNum;
    public String serialNum;
    public String shortName;
    public String smallImage;
    public int totalNum;

    /**
     * Returns null for a null object or an empty key, and also when the key is missing or not an
     * array, because getJSONArray then throws and the catch returns null.
     */
    public static List parseList(JSONObject jSONObject, String str) {
        if (jSONObject == null) {
            return null;
        }
        JSONArray jSONArray;
        try {
            if (TextUtils.isEmpty(str) || jSONObject.getJSONArray(str) == null) {
                return null;
            }
            jSONArray = jSONObject.getJSONArray(str);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
        List arrayList = new ArrayList();
        JSONObject jSONObject2 = null;
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                // If reading element i fails, jSONObject2 still holds the previous element, so
                // that element is parsed and added again; a failure at index 0 adds null.
                jSONObject2 = jSONArray.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            arrayList.add(fromJson(jSONObject2));
        }
        return arrayList;
    }

    public static GameItem fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        GameItem gameItem = new GameItem();
        gameItem.id = jSONObject.optString("id", "");
        gameItem.name = jSONObject.optString("name", "");
        gameItem.bannerPic = jSONObject.optString("bannerpic", "");
        gameItem.smallImage = jSONObject.optString("smallimage", "");
        gameItem.shortName = jSONObject.optString("shortname", "");
        // optInt without a default also yields 0 when "totalnum" is absent or not numeric.
        gameItem.totalNum = jSONObject.optInt("totalnum");
        gameItem.endTime = jSONObject.optString("endtime", "");
        gameItem.detail = jSONObject.optString("detail", "");
        gameItem.remainingNum = jSONObject.optInt("remainingnum", 0);
        gameItem.consumeIntegral = jSONObject.optInt("consumejf", 0);
        gameItem.serialNum = jSONObject.optString("serialnum", "");
        // isNull is true both for a missing key and for JSON null; getJSONObject throws when the
        // value is not an object, which leaves appInfo null.
        if (!jSONObject.isNull("appinfo")) {
            try {
                gameItem.appInfo = GameInfo.fromJson(jSONObject.getJSONObject("appinfo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return gameItem;
    }
}
