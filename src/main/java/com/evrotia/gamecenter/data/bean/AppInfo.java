package com.evrotia.gamecenter.data.bean;

import android.graphics.drawable.Drawable;

import com.evrotia.gamecenter.model.GameInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A game on this device ("my game"): what the server knows of it (GameInfo) plus its local state.
 * source 1: a game the game centre tracks and asks the server about.
 */
public class AppInfo extends GameInfo {
    public String appId;
    public String appName;
    public String title;
    public transient Drawable icon;
    public int playerCount;
    public int displayState;
    public int tagType;
    public int status;
    public String updateTime;
    public String markId;
    public int markStatus;
    public String markTime;
    public int pendingScore;
    public String remark;
    public int source;
    public String signature;
    public String apkSign;

    /** The server's newest versions of my games ("mygameresps"); null when absent. */
    public static List<AppInfo> parseList(JSONObject json) {
        JSONArray array = json == null ? null : json.optJSONArray("mygameresps");
        if (array == null) {
            return null;
        }
        List<AppInfo> list = new ArrayList<AppInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add((AppInfo) new AppInfo().read(item));
            }
        }
        return list;
    }
}
