/*
 * Reads a game's introduction from one JSON object: fromJson copies the text and turns the two
 * picture arrays into string lists through strings.
 */
package com.evrotia.gamecenter.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A game's introduction: its text, the screenshots shown inline and the full-size pictures of
 * the same shots (same order) that the picture viewer opens.
 */
public class IntroductionData implements Serializable {
    public String text;
    public ArrayList screenshotUrls;
    public ArrayList extraImageUrls;

    /**
     * json must not be null, because there is no check. Absent arrays give empty lists. The two
     * lists are filled independently, so their sizes can differ.
     */
    public static IntroductionData fromJson(JSONObject json) {
        IntroductionData data = new IntroductionData();
        data.text = json.optString("introduction", "");
        data.screenshotUrls = strings(json.optJSONArray("screenshots"));
        data.extraImageUrls = strings(json.optJSONArray("bigscreenshots"));
        return data;
    }

    private static ArrayList strings(JSONArray array) {
        ArrayList list = new ArrayList();
        // optString turns a non-string element into its text form.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
