/*
 * Holds a mark's id, type, time and marked game, and turns the mark into the JSON object used in
 * mark requests.
 */
package com.evrotia.gamecenter.favorites;

import com.evrotia.gamecenter.model.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mark (favourite) the user set: markType 2 a game, 1 an article (ArticleFavorite).
 */
public class FavoriteItem {
    public int id;
    public int markType;
    public String markTime;
    public GameInfo gameInfo;

    /** The mark as a request's "markitem": id, type and the marked game's id. */
    public static JSONObject toJson(FavoriteItem item) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", item.id);
        json.put("marktype", item.markType);
        // A mark without a game sends an empty appid, and article marks also carry their title and
        // URL.
        json.put("appid", item.gameInfo == null ? "" : item.gameInfo.id);
        if (item instanceof ArticleFavorite) {
            json.put("articletitle", ((ArticleFavorite) item).articleTitle);
            json.put("articleurl", ((ArticleFavorite) item).articleUrl);
        }
        return json;
    }
}
