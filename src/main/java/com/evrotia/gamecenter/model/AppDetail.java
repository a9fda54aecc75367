/*
 * Builds a game's detail from JSON: the game through GameInfo, the tips text, and one DataPacket
 * for each object in the datapackets array.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The detail reply of one game: the game ("appinfo"), its data packets and the tips shown above them.
 */
public class AppDetail implements Serializable {
    public GameInfo app;
    /**
     * Starts empty and fromJson only adds to it, so a reply without packets leaves an empty list
     * rather than null.
     */
    public List dataPackets = new ArrayList();
    public String tips;

    public static AppDetail fromJson(JSONObject json) {
        // json must not be null: unlike ActivityInfo.fromJson there is no check, so the first
        // optJSONObject call would throw.
        AppDetail detail = new AppDetail();
        detail.app = GameInfo.fromJson(json.optJSONObject("appinfo"));
        detail.tips = json.optString("tips", "");
        JSONArray array = json.optJSONArray("datapackets");
        // The null test sits in the loop condition, so a missing array gives no packets. Entries
        // that are not objects are skipped, and a missing type becomes 0.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                DataPacket packet = new DataPacket();
                packet.type = item.optInt("type");
                packet.name = item.optString("name", "");
                packet.size = item.optString("size", "");
                packet.url = item.optString("url", "");
                detail.dataPackets.add(packet);
            }
        }
        return detail;
    }
}
