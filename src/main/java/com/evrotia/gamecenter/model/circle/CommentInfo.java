/*
 * Reads one comment of a circle post from JSON. The author goes through AccountItem.fromJson,
 * absent text fields become "" and an absent id becomes 0.
 */
package com.evrotia.gamecenter.model.circle;

import com.evrotia.gamecenter.bean.AccountItem;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A comment under a circle post: its author and text.
 */
public class CommentInfo implements Serializable {
    public int id;
    public AccountItem author;
    public String content;
    public String time;

    /** Null input gives null. */
    public static CommentInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        CommentInfo comment = new CommentInfo();
        comment.id = json.optInt("commentid");
        comment.author = AccountItem.fromJson(json.optJSONObject("author"));
        comment.content = json.optString("content", "");
        comment.time = json.optString("time", "");
        return comment;
    }
}
