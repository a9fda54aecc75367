/*
 * Builds JSON request bodies for a game-center server and sends them through HttpClient, one
 * public method per kind of request. Each sender starts from createBaseJson, which puts the header
 * under "phead", and adds its own fields. It then takes a fresh id from generateRequestId, records
 * it in pendingRequests, and posts the body to the URL that ListParser.getRequestUrl returns for a
 * fixed number, with a handler built from this manager and the id. Errors while building a body go
 * straight to the caller's listener, and most methods that return an id then return null. The
 * shared instance needs its context and prefs fields assigned first, because the header, the URLs
 * and the one-hour throttle of requestMyGameVersions read them.
 */
package com.evrotia.gamecenter.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.framework.controller.ListParser;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.framework.util.HeaderBuilder;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.framework.util.PackageUtils;
import com.evrotia.gamecenter.favorites.FavoriteActionListener;
import com.evrotia.gamecenter.favorites.FavoriteItem;
import com.evrotia.gamecenter.favorites.FavoritesListener;
import com.evrotia.gamecenter.model.ContactInfo;
import com.evrotia.gamecenter.privilegecenter.PrivilegeExchangeListener;
import com.evrotia.gamecenter.privilegecenter.PrivilegeStringsListener;
import com.evrotia.gamecenter.privilegecenter.PrivilegeTypesListener;
import com.evrotia.gamecenter.views.privilege.PrivilegeDataListener;
import com.evrotia.gamecenter.views.recommend.RecommendListCallback;
import com.evrotia.gamecenter.views.search.GameListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类作为请求数据的入口，所有请求都需要通过该类进行发起和处理。
 */

public final class GameRequestManager {
    /**
     * 最近一次创建的基础请求json
     */
    private JSONObject mBaseJson;

    /**
     * 请求发送列表
     */
    public Map pendingRequests;
    /**
     * Assigned by the caller, not by the constructor; each sender passes it to HeaderBuilder,
     * ListParser and HttpClient, and some also to PackageUtils or ScoreManager.
     */
    public Context context;
    /**
     * Also assigned by the caller; isExpired reads and saveTimestamp writes the request times kept
     * here, so calling either while it is still null throws NullPointerException.
     */
    public SharedPreferences prefs;

    /**
     * 记录指定key的时间到SharedPreferences
     */
    static void saveTimestamp(GameRequestManager manager, String key, Long time) {
        // Takes the manager explicitly and writes through its prefs; commit writes synchronously,
        // so a following isExpired on the same key sees the new time, e.g. storing the current
        // time under MY_GAME_LATEST_VERSION_TIME_KEY makes requestMyGameVersions end early for the
        // next hour.
        SharedPreferences.Editor editor = manager.prefs.edit();
        editor.putLong(key, time);
        editor.commit();
    }

    /**
     * 结果中status是否为1
     */
    static boolean isSuccess(Map result) {
        // Expects a map shaped like parseResult's output; the status value is converted by
        // JsonUtils.toInteger with -1 passed as its fallback, and the result counts as success
        // only when it equals 1, while a null map gives false.
        return result != null
                && JsonUtils.toInteger(result.get("status"), Integer.valueOf(-1)).intValue() == 1;
    }

    private GameRequestManager() {
        // Only the pending map is created here; context and prefs stay null until the caller
        // assigns them.
        pendingRequests = new HashMap();
    }

    /**
     * 单例模式
     * 
     * @return 当前对象
     */
    public static GameRequestManager getInstance() {
        // Created on the first call and reused afterwards, so pendingRequests, mBaseJson, context
        // and prefs are shared by every caller of getInstance.
        if (sInstance == null) {
            sInstance = new GameRequestManager();
        }
        return sInstance;
    }

    /**
     * Null until getInstance first runs, then holds the one instance it returns.
     */
    private static GameRequestManager sInstance;

    /**
     * Removes the id from pendingRequests; a null or empty id is ignored, and an id that is not
     * present leaves the map unchanged.
     */
    public final void cancelRequest(final String requestID) {
        if (!TextUtils.isEmpty(requestID)) {
            pendingRequests.remove(requestID);
        }
    }

    /**
     * 根据关键字进行搜索请求。
     * 
     * @param keyword
     *            关键字
     * @param responseHandler
     *            返回结果处理
     */
    public String requestSearch(final String keyword,
            final GameListCallback responseHandler) {
        // Always asks for page 1 at URL number 2; requestSearchPage takes an explicit page and an
        // optional developer id instead.
        String requestID = null;
        JSONObject json = null;
        try {
            json = createBaseJson();
            // createBaseJson returns null only after putting the header failed; the header is then
            // built again into a fresh object, and a second JSONException lands in the catch
            // below.
            if (json == null) {
                json = new JSONObject();
                json.put("phead", HeaderBuilder.buildHeader(context));
            }
            json.put("key", JsonUtils.toStringValue(keyword));
            json.put("pageid", 1);
            // The id enters pendingRequests before the send and is also handed to
            // SearchResultCallback together with the caller's listener.
            requestID = generateRequestId();
            pendingRequests.put(requestID, true);
            // Each sender uses its own number for ListParser.getRequestUrl, and the returned
            // string is what HttpClient posts to.
            String serverUrl = ListParser.getRequestUrl(context, 2);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(json),
                    new SearchResultCallback(this, requestID, responseHandler));
        } catch (JSONException e) {
            // Only JSONException is caught in this method; the listener hears onFailure and the id
            // is reset to null so the caller can tell no request went out.
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestID = null;
        }
        // A non-null result is the id now present in pendingRequests, which cancelRequest accepts;
        // null means the listener has already been told of the failure.
        return requestID;
    }

    /**
     * 根据关键字分页搜索。
     * 
     * @param keyword
     *            小编关键字
     * @param develope
     *            开发者ID，大于0时才发送
     * @param page
     *            页码
     * @param responseHandler
     *            返回结果处理
     */
    public String requestSearchPage(final String keyword,
            final int develope, final int page,
            final GameListCallback responseHandler) {
        String requestID = null;
        JSONObject json = null;
        try {
            json = createBaseJson();
            if (json == null) {
                json = new JSONObject();
                json.put("phead", HeaderBuilder.buildHeader(context));
            }
            json.put("key", JsonUtils.toStringValue(keyword));
            // developid is added only for a positive develope, so 0 or a negative value sends the
            // keyword search without it; the caller's page goes out as pageid unchanged.
            if (develope > 0) {
                json.put("developid", develope);
            }
            json.put("pageid", page);
            requestID = generateRequestId();
            pendingRequests.put(requestID, true);
            String serverUrl = ListParser.getRequestUrl(context, 3);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(json),
                    new SearchCallback(this, requestID, responseHandler));
        } catch (JSONException e) {
            e.printStackTrace();
            if (responseHandler != null) {
                // This listener gets onSearchResult(null) rather than onFailure, so a null search
                // result also stands for a failed send.
                responseHandler.onSearchResult(null);
            }
            requestID = null;
        }
        return requestID;

    }

    /**
     * 根据版本号请求信息。
     * 
     * @param versionInfo
     *            版本信息
     * @param responseHandler
     *            返回结果处理
     */
    public String requestVersionInfo(final int versionInfo,
            final RequestListener responseHandler) {
        String requestID = null;
        JSONObject jObject = null;
        try {
            jObject = createBaseJson();
            if (jObject == null) {
                jObject = new JSONObject();
                jObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            // The same versionInfo number goes into dversion, into GameListResponseHandler and
            // into onListLoaded on failure, letting the listener match an outcome to the number it
            // asked for.
            jObject.put("dversion", versionInfo);
            requestID = generateRequestId();
            pendingRequests.put(requestID, true);
            String serverUrl = ListParser.getRequestUrl(context, 4);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jObject),
                    new GameListResponseHandler(this, requestID, responseHandler, versionInfo));
        } catch (JSONException e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onListLoaded(versionInfo, null);
            }
            requestID = null;
        }
        return requestID;
    }

    /**
     * 我的游戏请求接口，距上次请求不足一小时则不发送
     * 
     * @param appInfos
     *            app的注册信息列表
     * @param responseHandler
     *            返回结果处理
     */
    public String requestMyGameVersions(final List appInfos,
            final RequestListener responseHandler) {
        String requestID = null;
        // A null or empty list and a call made within the hour both end early with onUpdated(null)
        // and a null return, so a null list from onUpdated can also mean that nothing was sent.
        if (appInfos == null || appInfos.size() <= 0) {
            if (responseHandler != null) {
                responseHandler.onUpdated((List) null);
            }
            return null;
        }
        // 3600000 ms is one hour; this method only reads the time stored under the key, and
        // saveTimestamp is what writes it. With nothing saved yet, isExpired reads 0 and the first
        // call goes through.
        if (!isExpired("MY_GAME_LATEST_VERSION_TIME_KEY", Long.valueOf(3600000L))) {
            if (responseHandler != null) {
                responseHandler.onUpdated((List) null);
            }
            return null;
        }
        // Iterating over a copy keeps the loop independent of later changes to the caller's list;
        // the ArrayList copy is shallow, so the AppInfo objects themselves are shared.
        final List mAppsInfo = new ArrayList(appInfos);
        // Unlike most senders, createBaseJson is called outside the try; a null result is replaced
        // inside it.
        JSONObject json = createBaseJson();
        try {
            if (json == null) {
                json = new JSONObject();
                json.put("phead", HeaderBuilder.buildHeader(context));
            }
            final JSONArray jsonArray = new JSONArray();
            for (final Iterator iterator = mAppsInfo.iterator(); iterator
                    .hasNext();) {
                final AppInfo appInfo = (AppInfo) iterator.next();
                // Only non-null entries with a package name and source equal to 1 are sent; if no
                // entry qualifies, mygamereqs goes out as an empty array.
                if (appInfo != null
                        && !TextUtils.isEmpty(appInfo.packageName)
                        && appInfo.source == 1) {
                    final JSONObject jObject = new JSONObject();
                    jObject.put("packagename",
                            JsonUtils.toStringValue(appInfo.packageName));
                    jObject.put("signature",
                            JsonUtils.toStringValue(appInfo.signature));
                    jObject.put("versioncode",
                            JsonUtils.toStringValue(appInfo.versionCode));
                    // A missing apkSign is looked up through PackageUtils and written back into
                    // the shared AppInfo, so the caller's object keeps it and a later call skips
                    // the lookup.
                    if (TextUtils.isEmpty(appInfo.apkSign)
                            && !TextUtils.isEmpty(appInfo.packageName)) {
                        appInfo.apkSign = PackageUtils.getApkSignature(context, appInfo.packageName);
                    }
                    jObject.put("apksign",
                            JsonUtils.toStringValue(appInfo.apkSign));
                    jsonArray.put(jObject);
                }
            }
            json.put("mygamereqs", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestID = generateRequestId();
        pendingRequests.put(requestID, true);
        String serverUrl = ListParser.getRequestUrl(context, 5);
        // The third HttpClient argument is 1 here, as in requestUserSync, while every other sender
        // passes 0.
        HttpClient.request(context, serverUrl,
                1, JsonUtils.toStringValue(json),
                new MyGameListResponseHandler(this, requestID, responseHandler));
        return requestID;
    }

    /**
     * 获取单个游戏的信息
     * 
     * @param packageName
     *            包名
     * @param signature
     *            签名
     * @param callBack
     *            回调
     * @return 请求ID
     */
    public String requestAppInfo(final String packageName,
            final String signature,
            final FailureListener callBack) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            // The body names one package by package name and signature for URL number 6; a
            // JSONException reaches callBack.onFailure and null is returned.
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("packagename",
                    JsonUtils.toStringValue(packageName));
            jsonObject.put("signature",
                    JsonUtils.toStringValue(signature));
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 6);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new PrivilegeResponseHandler(this, requestId, callBack));
        } catch (JSONException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 同步积分数据
     * 
     * @param user_id
     *            用户id
     * @param scoreList
     *            积分记录
     * @param responseHandler
     *            返回处理
     */
    public String requestUserSync(final String user_id,
            final List scoreList,
            final RequestListener responseHandler) {
        String requestId = null;
        // An id that JsonUtils.isValidId rejects ends the call with null and no callback, so the
        // listener hears nothing in that case.
        if (!JsonUtils.isValidId(user_id)) {
            return requestId;
        }
        JSONObject json = createBaseJson();
        try {
            if (json == null) {
                json = new JSONObject();
                json.put("phead", HeaderBuilder.buildHeader(context));
            }
            json.put("userid", JsonUtils.toStringValue(user_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // putJfLogs gets the user, the caller's score list and the body; the same list and user id
        // then travel with ExchangeResponseHandler.
        ScoreManager.getInstance(context).putJfLogs(user_id, scoreList, json);
        requestId = generateRequestId();
        pendingRequests.put(requestId, true);
        String serverUrl = ListParser.getRequestUrl(context, 8);
        HttpClient.request(context, serverUrl,
                1, JsonUtils.toStringValue(json),
                new ExchangeResponseHandler(this, requestId, responseHandler, user_id, scoreList));
        return requestId;
    }

    /**
     * 除去kex
     * 
     * @param user_id
     *            用户ID
     * @param item_id
     *            元素ID
     * @param responseHandler
     *            返回处理
     */
    public String requestFavoriteRemove(final String user_id,
            final String item_id,
            final FailureListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("userid",
                    JsonUtils.toStringValue(user_id));
            jsonObject.put("itemid",
                    JsonUtils.toStringValue(item_id));
            // Unlike requestUserSync, the score records come from ScoreManager.queryScoreRecords
            // for this user rather than from the caller, and that one list goes both into
            // putJfLogs and to the response handler.
            List scoreList = ScoreManager.getInstance(context)
                    .queryScoreRecords(user_id);
            ScoreManager.getInstance(context).putJfLogs(user_id, scoreList,
                    jsonObject);
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 9);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new PrivilegeExchangeResponseHandler(this, requestId, responseHandler, user_id, scoreList));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 更新kex
     * 
     * @param user_id
     *            用户ID
     * @param item_id
     *            元素ID
     * @param responseHandler
     *            返回处理
     */
    public String requestFavoriteUpdate(final String user_id,
            final String item_id,
            final FailureListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("userid",
                    JsonUtils.toStringValue(user_id));
            jsonObject.put("itemid",
                    JsonUtils.toStringValue(item_id));
            // Builds the same body as requestFavoriteRemove but sends it to URL number 10 with
            // ExchangeCallback as the handler.
            List scoreList = ScoreManager.getInstance(context)
                    .queryScoreRecords(user_id);
            ScoreManager.getInstance(context).putJfLogs(user_id, scoreList,
                    jsonObject);
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 10);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new ExchangeCallback(this, requestId, responseHandler, user_id, scoreList));
        } catch (Exception e) {
            // Catching Exception here also covers errors thrown by ScoreManager; each one reaches
            // onFailure and the method returns null.
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 订单联系
     * 
     * @param order_num
     *            订单号
     * @param contact_info
     *            联系人
     * @param responseHandler
     *            返回处理
     */
    public String requestOrderContact(final String order_num,
            final ContactInfo contact_info,
            final FailureListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("ordernum",
                    JsonUtils.toStringValue(order_num));
            // contactinfo holds whatever ContactInfo.toJson builds for the given object.
            jsonObject.put("contactinfo",
                    ContactInfo.toJson(contact_info));
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 11);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new PrivilegeCallback(this, requestId, responseHandler));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 请求用户信息
     * 
     * @param user_id
     *            用户ID
     * @param responseHandler
     *            返回处理
     */
    public String requestUserInfo(final String user_id,
            final FailureListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("userid",
                    JsonUtils.toStringValue(user_id));
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 12);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new GameListCallbackImpl(this, requestId, responseHandler));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 请求特权列表
     * 
     * @param responseHandler
     *            返回处理
     */
    public String requestPrivilege(final PrivilegeDataListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            // No fields are added beyond the header; the URL number alone picks the request, as in
            // requestPrivilegeCenter (20) and requestPrivilegeDetail (24).
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 15);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new AppListCallback(this, requestId, responseHandler));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 请求收藏列表
     * 
     * @param user_id
     *            用户ID
     * @param responseHandler
     *            返回处理
     */
    public String requestFavorites(final String user_id,
            final FavoritesListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            // user_id is put as given, without JsonUtils.toStringValue; org.json drops a key whose
            // value is null, so a null id leaves userid out of the body.
            jsonObject.put("userid", user_id);
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 16);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new FavoritesCallback(this, requestId, responseHandler));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 添加Mark
     * 
     * @param user_id
     *            用户ID
     * @param favorite_item
     *            收藏项
     * @param responseHandler
     *            返回处理
     */
    public String requestAddMark(final String user_id,
            final FavoriteItem favorite_item,
            final FavoriteActionListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("userid", user_id);
            // markitem is the single FavoriteItem converted by FavoriteItem.toJson.
            jsonObject.put("markitem",
                    FavoriteItem.toJson(favorite_item));
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 17);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new FavoriteActionCallback(this, requestId, responseHandler));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 删除Mark
     * 
     * @param user_id
     *            用户ID
     * @param mark_list
     *            mark列表
     * @param responseHandler
     *            返回处理
     */
    public String requestMarkList(final String user_id,
            final List mark_list,
            final FavoriteActionListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("userid", user_id);
            JSONArray mark_items = new JSONArray();
            // The loop body is empty: the update clause converts each element with
            // FavoriteItem.toJson and appends it. A null mark_list or an element that is not a
            // FavoriteItem throws inside the try, giving onFailure and a null return, while an
            // empty list sends an empty marklist.
            for (final Iterator iterator = mark_list.iterator(); iterator
                    .hasNext(); mark_items
                    .put(FavoriteItem.toJson((FavoriteItem) iterator.next()))) {
                ;
            }
            jsonObject.put("marklist", mark_items);
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 18);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new FavoriteOpCallback(this, requestId, responseHandler));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 请求游戏分页数据
     * 
     * @param game_id
     *            游戏ID
     * @param page_index
     *            当前页数
     * @param page_size
     *            每页数量
     * @param responseHandler
     *            返回处理
     */
    public void requestGamePage(final String game_id,
            final int page_index, final int page_size,
            final ExchangeListener responseHandler) {
        // An empty or null game id fails at once through onFailure with nothing built or sent;
        // being void, the method returns no id, so the id exists only in pendingRequests and in
        // GiftListCallback.
        if (TextUtils.isEmpty(game_id)) {
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("gameid", game_id);
            // pageindex and pagesize are sent as given; no range check happens here.
            jsonObject.put("pageindex", page_index);
            jsonObject.put("pagesize", page_size);
            final String requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            final String serverUrl = ListParser.getRequestUrl(context, 19);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new GiftListCallback(this, requestId, responseHandler));
        } catch (final Exception ex) {
            ex.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
        }
    }

    /**
     * 特权兑换请求接口
     * 
     * @param responseHandler
     *            返回处理
     */
    public String requestPrivilegeCenter(
            final PrivilegeExchangeListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 20);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new PrivilegeListCallback(this, requestId, responseHandler));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 特权兑换分类请求
     * 
     * @param type_id
     *            分类ID
     * @param responseHandler
     *            返回处理
     */
    public String requestPrivilegeType(final int type_id,
            final PrivilegeTypesListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("typeid", type_id);
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 21);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new PrivilegeItemCallback(this, requestId, responseHandler));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * @param page_id
     *            当前页
     * @param responseHandler
     *            返回处理
     */
    public String requestRecommendPage(final int page_id,
            final RecommendListCallback responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("curpage", page_id);
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 22);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new RecommendPageCallback(this, requestId, responseHandler));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 特权页面请求
     * 
     * @param responseHandler
     *            返回处理
     */
    public String requestPrivilegeDetail(
            final PrivilegeStringsListener responseHandler) {
        String requestId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 24);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new PrivilegeTagCallback(this, requestId, responseHandler));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            requestId = null;
        }
        return requestId;
    }

    /**
     * 请求游戏列表
     * 
     * @param game_id
     *            游戏ID
     * @param type
     *            类型
     * @param page_index
     *            当前页数
     * @param page_size
     *            每页数量
     * @param responseHandler
     *            返回处理
     */
    public void requestGameList(final String game_id,
            final String type,
            final int page_index, final int page_size,
            final ExchangeListener responseHandler) {
        if (TextUtils.isEmpty(game_id)) {
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("gameid", game_id);
            // type is put without a check, so a null type leaves the key out of the body.
            jsonObject.put("type", type);
            jsonObject.put("pageindex", page_index);
            jsonObject.put("pagesize", page_size);
            final String requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            final String serverUrl = ListParser.getRequestUrl(context, 28);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new ArticleListCallback(this, responseHandler, requestId));
        } catch (final Exception ex) {
            ex.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
        }
    }

    /**
     * 请求游戏点评
     * 
     * @param game_id
     *            游戏ID
     * @param page_index
     *            当前页数
     * @param page_size
     *            每页数量
     * @param responseHandler
     *            返回处理
     */
    public void requestGameRanking(final String game_id,
            final int page_index, final int page_size,
            final ExchangeListener responseHandler) {
        if (TextUtils.isEmpty(game_id)) {
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("gameid", game_id);
            jsonObject.put("pageindex", page_index);
            jsonObject.put("pagesize", page_size);
            final String requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            final String serverUrl = ListParser.getRequestUrl(context, 30);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new CommentListCallback(this, responseHandler, requestId));
        } catch (final Exception ex) {
            ex.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
        }
    }

    /**
     * 提交点评标记
     * 
     * @param user_id
     *            用户ID
     * @param user_name
     *            用户名
     * @param game_id
     *            游戏ID
     * @param comment_id
     *            点评ID
     * @param flag
     *            标记
     */
    public void submitComment(final String user_id,
            final String user_name,
            final String game_id, final String comment_id,
            final int flag) {
        // With no user id nothing is sent; since there is no listener, neither this skip nor a
        // later exception is reported beyond the printed stack trace.
        if (TextUtils.isEmpty(user_id)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("userid", user_id);
            jsonObject.put("username", user_name);
            jsonObject.put("gameid", game_id);
            jsonObject.put("commentid", comment_id);
            jsonObject.put("flag", flag);
            String requestId = generateRequestId();
            pendingRequests.put(requestId, true);
            String serverUrl = ListParser.getRequestUrl(context, 34);
            HttpClient.request(context, serverUrl,
                    0, JsonUtils.toStringValue(jsonObject),
                    new DefaultIntegralHandler(this, requestId));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 请求游戏详情（数据包，URL 25）
     */
    public void requestAppDetail(final String game_id, final ExchangeListener responseHandler) {
        // The id is generated before requestGameData checks game_id so it can be built into the
        // callback; with an empty game id it is dropped without ever entering pendingRequests.
        final String requestId = generateRequestId();
        requestGameData(game_id, 25, requestId,
                new AppDetailCallback(this, responseHandler, requestId), responseHandler);
    }

    /**
     * 请求游戏介绍与截图（URL 26）
     */
    public void requestItemDetail(final String game_id, final ExchangeListener responseHandler) {
        final String requestId = generateRequestId();
        requestGameData(game_id, 26, requestId,
                new ItemDetailCallback(this, responseHandler, requestId), responseHandler);
    }

    /**
     * 请求安全检测结果（URL 27）
     */
    public void requestSecurityList(final String game_id, final ExchangeListener responseHandler) {
        final String requestId = generateRequestId();
        requestGameData(game_id, 27, requestId,
                new SecurityListCallback(this, responseHandler, requestId), responseHandler);
    }

    /**
     * 请求攻略目录（URL 29）
     */
    public void requestGuideTree(final String game_id, final ExchangeListener responseHandler) {
        final String requestId = generateRequestId();
        requestGameData(game_id, 29, requestId,
                new GuideTreeCallback(this, responseHandler, requestId), responseHandler);
    }

    /**
     * 以游戏ID请求一项游戏数据；游戏ID为空时直接失败
     */
    private void requestGameData(final String game_id, final int urlNumber, final String requestId,
            final RequestCallback callback, final ExchangeListener responseHandler) {
        // Shared by the four detail requests, which differ only in URL number and callback; the
        // listener is passed separately so an empty id or an exception can be reported through
        // onFailure.
        if (TextUtils.isEmpty(game_id)) {
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
            return;
        }
        try {
            // createBaseJson is called inside the try here, so a second header failure in the
            // fallback reaches the catch below.
            JSONObject jsonObject = createBaseJson();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
                jsonObject.put("phead", HeaderBuilder.buildHeader(context));
            }
            jsonObject.put("gameid", game_id);
            // Registration happens only once the body is complete, so a failure while building
            // leaves the id out of pendingRequests.
            pendingRequests.put(requestId, true);
            // urlNumber is 25, 26, 27 or 29 depending on which of the four callers came in.
            HttpClient.request(context, ListParser.getRequestUrl(context, urlNumber),
                    0, JsonUtils.toStringValue(jsonObject), callback);
        } catch (final Exception ex) {
            ex.printStackTrace();
            if (responseHandler != null) {
                responseHandler.onFailure();
            }
        }
    }

    /**
     * 创建最基本的json请求参数包（含phead）请求包最上层json。请求代码段应该在此基础之上添加请求参数字段
     * 
     * @return 含phead的Json对象，失败时为null
     */
    public JSONObject createBaseJson() {
        // Every call replaces mBaseJson with a new object, so each sender gets its own body while
        // mBaseJson refers to the latest one; senders add fields to the returned object, which is
        // the same object the field holds.
        mBaseJson = new JSONObject();
        try {
            mBaseJson.put("phead", HeaderBuilder.buildHeader(context));
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing the field and returning null is the case that each sender checks for before
            // building its own header.
            mBaseJson = null;
        }
        return mBaseJson;
    }

    /**
     * Expects a response shaped like {"result":{"status":..,"errorcode":..,"msg":..}}. A null json
     * returns null, and a missing or non-object result makes getJSONObject throw, which the empty
     * catch turns into a null return. Each field falls back on its own, e.g.
     * {"result":{"status":1}} gives status 1, errorcode -1 and msg as an empty string; status 1 is
     * the value isSuccess compares against.
     */
    static Map parseResult(JSONObject json) {
        Map result = null;
        try {
            if (json == null) {
                return null;
            }
            JSONObject obj = json
                    .getJSONObject("result");
            if (obj != null) {
                Map map = new HashMap();
                map.put("status",
                        obj.optInt("status", -1));
                map.put("errorcode",
                        obj.optInt("errorcode", -1));
                map.put("msg",
                        obj.optString("msg", ""));
                result = map;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 产生请求Id
     * 
     * @return String 返回请求Id
     */
    public static String generateRequestId() {
        // Joins the current time in milliseconds with a long from a new Random, e.g. 5000 and -42
        // give "5000-42"; the random part can be negative, so ids may contain a minus sign and
        // vary in length, and pendingRequests is not consulted.
        return "" + System.currentTimeMillis()
                + new Random().nextLong();
    }

    /**
     * 距上次记录的时间是否已超过指定间隔
     */
    final boolean isExpired(final String key, final Long interval) {
        // A key never saved reads as 0, so the difference is the whole clock value and the check
        // passes; interval is unboxed in the comparison, so passing null throws
        // NullPointerException.
        Long lastRequestTime = prefs.getLong(key, 0);
        // Example: saved 1000 and interval 3600000; at 3601000 the difference is 3600000, which is
        // at least the interval, so true, while at 3600999 it is 3599999 and the result is false.
        return System.currentTimeMillis() - lastRequestTime >= interval;
    }

}
