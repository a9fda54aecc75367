/*
 * Turns the array under a given key of a server reply into CommentParser objects, one per JSON
 * object element, copying the id, author name, text, date and vote counts.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user's comment on a game and the parser of the server's comment lists.
 */
public class CommentParser implements Serializable {
    public String commentId;
    public String userName;
    public String content;
    public String date;
    public int upCount;
    public int downCount;

    /** Null when key holds no array. */
    public static List parseList(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Elements that are not JSON objects are skipped, so the list may be shorter than the
            // array. An empty array gives an empty list rather than null.
            if (item != null) {
                CommentParser comment = new CommentParser();
                comment.commentId = item.optString("commentid", "");
                comment.userName = item.optString("username", "");
                comment.content = item.optString("content", "");
                comment.date = item.optString("date", "");
                // optInt gives 0 when a count is absent or not numeric, so a comment without
                // counts shows 0 up and 0 down votes.
                comment.upCount = item.optInt("upcount");
                comment.downCount = item.optInt("downcount");
                list.add(comment);
            }
        }
        return list;
    }
}
