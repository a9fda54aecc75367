/*
 * Builds one circle post from the server's JSON in a single pass of fromJson. The author goes to
 * AccountItem, the shared game to AppInfo and the circle to CircleInfo. Counts default to 0 and
 * text fields to "".
 */
package com.evrotia.gamecenter.model;

import com.evrotia.gamecenter.bean.AccountItem;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.model.circle.CircleInfo;
import com.evrotia.gamecenter.model.circle.PictureInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One post of a game circle: author, time, text, a shared game or pictures, its circle and its
 * comment and favour counts.
 */
public class GameContentInfo implements Serializable {
    public int id;
    public AccountItem author;
    public String time;
    public String text;
    public AppInfo appInfo;
    public List<PictureInfo> pictures;
    public CircleInfo circle;
    public int commentCount;
    public int favoriteCount;

    /** Null input gives null. */
    public static GameContentInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        GameContentInfo content = new GameContentInfo();
        content.id = json.optInt("contentid");
        content.author = AccountItem.fromJson(json.optJSONObject("author"));
        content.time = json.optString("time", "");
        content.text = json.optString("text", "");
        // appInfo stays null when the post shares no game, so callers must test it before use.
        if (json.optJSONObject("appinfo") != null) {
            content.appInfo = (AppInfo) new AppInfo().read(json.optJSONObject("appinfo"));
        }
        JSONArray pics = json.optJSONArray("pics");
        // pictures is always a list, and it is empty when "pics" is absent, because the loop
        // condition checks pics for null.
        content.pictures = new ArrayList<PictureInfo>();
        for (int i = 0; pics != null && i < pics.length(); i++) {
            PictureInfo picture = new PictureInfo();
            picture.url = pics.optJSONObject(i).optString("url");
            // A picture without "thumbnail" uses its full url for the thumbnail too; {url:"a.jpg"}
            // sets both fields to "a.jpg".
            picture.thumbnailUrl = pics.optJSONObject(i).optString("thumbnail", picture.url);
            content.pictures.add(picture);
        }
        content.circle = CircleInfo.fromJson(json.optJSONObject("circle"));
        content.commentCount = json.optInt("commentcount");
        content.favoriteCount = json.optInt("favorcount");
        return content;
    }
}
