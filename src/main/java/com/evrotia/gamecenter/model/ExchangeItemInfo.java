/*
 * Reads one exchangeable goods item from JSON with fromJson, and many with parseList, which calls
 * fromJson for each element of the array under a key. Absent strings read as "" and absent numbers
 * as 0. selected is never set by parsing and starts false.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A goods item that can be exchanged for points ("exchangeiteminfo"). type 1 is a virtual item,
 * 2 a real one that needs contact details.
 */
public class ExchangeItemInfo implements Serializable {
    public String id;
    public String name;
    public String bannerPic;
    public String detail;
    public String endTime;
    public int consumeIntegral;
    public int remainingNum;
    public int totalNum;
    public String serialNum;
    public int status;
    public int type;
    public boolean selected;

    public static ExchangeItemInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ExchangeItemInfo item = new ExchangeItemInfo();
        item.id = json.optString("id", "");
        item.name = json.optString("name", "");
        item.bannerPic = json.optString("bannerpic", "");
        item.detail = json.optString("detail", "");
        item.endTime = json.optString("endtime", "");
        // The point cost comes from the key "consumejf" and is 0 when absent.
        item.consumeIntegral = json.optInt("consumejf");
        item.remainingNum = json.optInt("remainingnum");
        item.totalNum = json.optInt("totalnum");
        item.serialNum = json.optString("serialnum", "");
        item.status = json.optInt("status");
        item.type = json.optInt("type");
        return item;
    }

    /** Null when key holds no array. */
    public static List parseList(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // A non-object element makes fromJson return null and is dropped, so the list can be
            // shorter than the array. An empty array gives an empty list.
            ExchangeItemInfo item = fromJson(array.optJSONObject(i));
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
