/*
 * Parses one page of a circle post's comments into the current page, the page count and a list of
 * CommentInfo.
 */
package com.evrotia.gamecenter.bean.data;

import com.evrotia.gamecenter.model.circle.CommentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the comments (CommentInfo) under a circle post.
 */
public class CommentPage {
    public int totalPage;
    public int currentPage;
    public List comments;

    /** Reads {pageindex, totalpages, comments[]}. */
    public static CommentPage fromJson(JSONObject json) {
        CommentPage page = new CommentPage();
        // Absent page fields default to 1, e.g. a reply with only comments reads as page 1 of 1.
        page.currentPage = json.optInt("pageindex", 1);
        page.totalPage = json.optInt("totalpages", 1);
        page.comments = new ArrayList();
        JSONArray comments = json.optJSONArray("comments");
        // A missing comments array yields an empty, non-null list.
        for (int i = 0; comments != null && i < comments.length(); i++) {
            page.comments.add(CommentInfo.fromJson(comments.optJSONObject(i)));
        }
        return page;
    }
}
