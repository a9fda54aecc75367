/*
 * Sends one vote request and does not wait for the result. voteComment builds the base body from
 * GameRequestManager, adds the vote fields and posts them to the request URL numbered 34 from
 * ListParser. The reply and any failure are ignored.
 */
package com.evrotia.gamecenter.request;

import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.connect.network.HttpClient;
import com.evrotia.gamecenter.framework.controller.ListParser;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.framework.util.JsonUtils;

import org.json.JSONObject;

/**
 * Requests about game comments that the detail screen sends on its own: a user's up/down vote
 * on one comment (URL 34, flag 1 up, 2 down).
 */
public final class CommentRequestManager {
    private static CommentRequestManager instance;

    public static synchronized CommentRequestManager getInstance() {
        if (instance == null) {
            instance = new CommentRequestManager();
        }
        return instance;
    }

    /**
     * type is sent unchanged as the "flag" field, so the caller must pass 1 for up or 2 for down.
     * This method returns nothing about the outcome.
     */
    public void voteComment(String userId, String sessionKey, String gameId, String commentId, int type) {
        GameRequestManager manager = GameRequestManager.getInstance();
        try {
            JSONObject json = manager.createBaseJson();
            json.put("userid", userId);
            json.put("sessionkey", sessionKey);
            json.put("gameid", gameId);
            json.put("commentid", commentId);
            json.put("flag", type);
            HttpClient.request(manager.context, ListParser.getRequestUrl(manager.context, 34), 0,
                    JsonUtils.toStringValue(json), new RequestCallback() {
                        // The count was already raised on screen; the reply is not read.
                        @Override
                        public void onSuccess(JSONObject response) {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending the body is only printed, so the caller
            // never learns that the vote was not sent.
            e.printStackTrace();
        }
    }
}
