/*
 * Static helpers that turn server JSON into model lists: exchange notice strings, content items
 * for a page, privilege groups, score records and favorites. Each list method reads one named
 * array, walks it by index and delegates each element to the fromJson or parseList of a model
 * class. parsePrivilegeTypes routes each element through parsePrivilegeType. Errors are mostly
 * swallowed: a missing key yields null. A failing element yields null, a repeat of the previous
 * element, or is skipped, depending on the method.
 */
package com.evrotia.gamecenter.model;

import com.evrotia.gamecenter.favorites.ArticleFavorite;
import com.evrotia.gamecenter.favorites.FavoriteItem;
import com.evrotia.gamecenter.framework.crash.StartupHelper;
import com.evrotia.gamecenter.privilegecenter.PrivilegeTypeData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
    /**
     * Returns an array as long as "infoarray", or null when the object or the key is absent.
     */
    public static String[] parseExchangeNotices(JSONObject jSONObject) {
        String[] strArr;
        try {
            if (jSONObject == null || jSONObject.isNull("infoarray")) {
                strArr = null;
            } else {
                JSONArray jSONArray = jSONObject.getJSONArray("infoarray");
                strArr = new String[jSONArray.length()];
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        // Each "item" string is split on commas, and fields 0 and 2 are joined by
                        // fixed literal text; for "a,b,c" the entry becomes "a", then the literal,
                        // then "c" and a closing mark.
                        String[] split = jSONArray.getJSONObject(i).optString("item").split(",");
                        strArr[i] = split[0] + "兑换了《" + split[2] + "》";
                    } catch (JSONException e) {
                        StartupHelper.getInstance().logException(e);
                        e.printStackTrace();
                    }
                }
            }
            return strArr;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one ContentItem per element, copying type and cell size with -1 defaults, plus the
     * banner, module and app data. The game item, activity and exchange item are set only when
     * their keys hold non-null values.
     */
    public static List parseContentList(JSONObject jSONObject, String str) {
        int i = 0;
        List list;
        try {
            if (jSONObject == null || jSONObject.isNull(str)) {
                list = null;
            } else {
                JSONArray jSONArray = jSONObject.getJSONArray(str);
                list = new ArrayList();
                while (i < jSONArray.length()) {
                    try {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        ContentItem contentItem = new ContentItem();
                        contentItem.type = jSONObject2.optInt("contenttype", -1);
                        contentItem.cellSize = jSONObject2.optInt("cellsize", -1);
                        contentItem.bannerPic = jSONObject2.optString("bannerpic", "");
                        contentItem.moduleInfo = ModuleInfo.fromJson(jSONObject2.optJSONObject("moduleinfo"));
                        contentItem.gameInfo = GameInfo.fromJson(jSONObject2.optJSONObject("appinfo"));
                        if (!jSONObject2.isNull("gameiteminfo")) {
                            contentItem.gameItem = GameItem.fromJson(jSONObject2.optJSONObject("gameiteminfo"));
                        }
                        if (!jSONObject2.isNull("activityinfo")) {
                            contentItem.activityInfo = ActivityInfo.fromJson(jSONObject2.optJSONObject("activityinfo"));
                        }
                        if (!jSONObject2.isNull("exchangeiteminfo")) {
                            contentItem.exchangeItem = ExchangeItemInfo.fromJson(jSONObject2.optJSONObject("exchangeiteminfo"));
                        }
                        list.add(contentItem);
                    } catch (JSONException e) {
                        StartupHelper.getInstance().logException(e);
                        e.printStackTrace();
                    }
                    i++;
                }
            }
            return list;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Each element goes through parsePrivilegeType, whose null results are added as they are, so
     * callers must expect null entries.
     */
    public static List parsePrivilegeTypes(JSONObject jSONObject) {
        JSONObject jSONObject2;
        List list;
        try {
            if (jSONObject == null || jSONObject.isNull("privilegetypelist")) {
                list = null;
            } else {
                JSONArray jSONArray = jSONObject.getJSONArray("privilegetypelist");
                list = new ArrayList();
                jSONObject2 = null;
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        // As in GameItem.parseList, a failed read reuses the previous element, and
                        // at index 0 passes null on.
                        jSONObject2 = jSONArray.getJSONObject(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    list.add(parsePrivilegeType(jSONObject2));
                }
            }
            return list;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Picks the list by type, always reading it from "itemlist". The privilege type fills gifts
     * with GameItem entries, and the activity type fills items with ActivityInfo entries. The
     * exchange goods and game periphery types share goods with ExchangeItemInfo entries. Any other
     * type, or a null list from the chosen parser, makes the method return null rather than a
     * group with an empty list.
     */
    public static PrivilegeTypeData parsePrivilegeType(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        int optInt = jSONObject.optInt("type");
        String optString = jSONObject.optString("typename");
        PrivilegeTypeData privilegeTypeData = new PrivilegeTypeData();
        privilegeTypeData.type = optInt;
        privilegeTypeData.title = optString;
        if (optInt == ItemType.TYPE_PRIVILEGE.getValue()) {
            privilegeTypeData.gifts = GameItem.parseList(jSONObject, "itemlist");
            if (privilegeTypeData.gifts == null) {
                return null;
            }
            return privilegeTypeData;
        } else if (optInt == ItemType.TYPE_ACTIVITY.getValue()) {
            privilegeTypeData.items = ActivityInfo.parseList(jSONObject, "itemlist");
            if (privilegeTypeData.items == null) {
                return null;
            }
            return privilegeTypeData;
        } else if (optInt != ItemType.TYPE_EXCHANGE_GOODS.getValue() && optInt != ItemType.TYPE_GAME_PERIPHERY.getValue()) {
            return null;
        } else {
            privilegeTypeData.goods = ExchangeItemInfo.parseList(jSONObject, "itemlist");
            if (privilegeTypeData.goods == null) {
                return null;
            }
            return privilegeTypeData;
        }
    }

    /**
     * The array must be non-null. Each element becomes a ScoreRecord with its score and, when
     * "itemlist" is present, a GameInfo list.
     */
    public static List parseScores(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        JSONObject jSONObject = null;
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                jSONObject = jSONArray.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ScoreRecord scoreRecord;
            // jSONObject is null here only when no element has been read yet; later failures reuse
            // the previous element, so records can repeat.
            if (jSONObject == null) {
                scoreRecord = null;
            } else {
                scoreRecord = new ScoreRecord();
                scoreRecord.score = jSONObject.optInt("score");
                if (!jSONObject.isNull("itemlist")) {
                    scoreRecord.items = GameInfo.parseList(jSONObject, "itemlist");
                }
            }
            arrayList.add(scoreRecord);
        }
        return arrayList;
    }

    /**
     * Reads the "marks" array into one entry per element. Each entry takes the id, the mark time
     * and, when "appinfo" is an object, a GameInfo.
     */
    public static List parseFavorites(JSONObject jSONObject) {
        List list;
        try {
            if (jSONObject == null || jSONObject.isNull("marks")) {
                list = null;
            } else {
                JSONArray jSONArray = jSONObject.getJSONArray("marks");
                list = new ArrayList();
                JSONObject jSONObject2 = null;
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        jSONObject2 = jSONArray.getJSONObject(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FavoriteItem favoriteItem;
                    if (jSONObject2 != null) {
                        int optInt = jSONObject2.optInt("id");
                        int optInt2 = jSONObject2.optInt("marktype");
                        String optString = jSONObject2.optString("marktime");
                        JSONObject optJSONObject = jSONObject2.optJSONObject("appinfo");
                        GameInfo gameInfo = optJSONObject != null ? GameInfo.fromJson(optJSONObject) : null;
                        // Mark type 1 is an article, 2 is a game
                        if (1 == optInt2) {
                            // ArticleFavorite is held in a FavoriteItem variable, so the article
                            // title and URL are set through casts after the shared fields.
                            favoriteItem = new ArticleFavorite();
                            favoriteItem.gameInfo = gameInfo;
                            favoriteItem.markTime = optString;
                            favoriteItem.id = optInt;
                            favoriteItem.markType = 1;
                            ((ArticleFavorite) favoriteItem).articleTitle = jSONObject2.optString("articletitle");
                            ((ArticleFavorite) favoriteItem).articleUrl = jSONObject2.optString("articleurl");
                        } else if (2 == optInt2) {
                            favoriteItem = new FavoriteItem();
                            favoriteItem.gameInfo = gameInfo;
                            favoriteItem.markTime = optString;
                            favoriteItem.id = optInt;
                            favoriteItem.markType = 2;
                        } else {
                            // Unknown mark types add a null entry, so the list keeps one entry per
                            // array element.
                            favoriteItem = null;
                        }
                    } else {
                        favoriteItem = null;
                    }
                    list.add(favoriteItem);
                }
            }
            return list;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
