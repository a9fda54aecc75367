/*
 * Parses one page of circle posts from a reply object into a page index, a page count and a list
 * of posts.
 */
package com.evrotia.gamecenter.bean.circle;

import com.evrotia.gamecenter.model.GameContentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of circle posts (GameContentInfo) with its index and the number of pages.
 */
public class CirclePageResult {
    public int totalPages;
    public int pageIndex;
    public List items;

    /** Reads {pageindex, totalpages, contents[]}. */
    public static CirclePageResult fromJson(JSONObject json) {
        CirclePageResult result = new CirclePageResult();
        // A missing index or count defaults to 1, so a bare reply reads as page 1 of 1.
        result.pageIndex = json.optInt("pageindex", 1);
        result.totalPages = json.optInt("totalpages", 1);
        result.items = new ArrayList();
        JSONArray contents = json.optJSONArray("contents");
        // A missing contents array leaves items empty, never null; each element goes through
        // GameContentInfo.fromJson.
        for (int i = 0; contents != null && i < contents.length(); i++) {
            result.items.add(GameContentInfo.fromJson(contents.optJSONObject(i)));
        }
        return result;
    }
}
