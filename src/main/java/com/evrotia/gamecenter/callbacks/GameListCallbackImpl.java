/*
 * Handles the reply to a game list request that GameRequestManager tracks under requestKey. Each
 * outcome first checks that the key is still pending and removes it, so a reply arriving after the
 * entry was dropped, or a second callback for the same key, is ignored. A successful reply becomes
 * one LayoutNode whose sub-nodes are game items followed by exchange items. It is delivered only
 * when the listener is a PrivilegeDetailListener; a failed header or a request failure goes to
 * onFailure.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.ExchangeItemInfo;
import com.evrotia.gamecenter.model.GameItem;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.views.privilege.PrivilegeDetailListener;

final class GameListCallbackImpl extends RequestCallback
{
    final GameRequestManager owner;
    final String requestKey;
    final FailureListener listener;

    GameListCallbackImpl(GameRequestManager owner, String requestKey, FailureListener listener)
    {
        this.owner = owner;
        this.requestKey = requestKey;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(JSONObject response)
    {
        // A missing entry means the request no longer counts as pending, so nothing is delivered.
        if (owner.pendingRequests.get(requestKey) == null)
        {
            return;
        }

        // Removed before parsing, so the key is already cleared when the listener is called.
        owner.pendingRequests.remove(requestKey);

        // The header carries the server's status; isSuccess decides between delivering data and
        // reporting failure.
        Map<String, String> header = GameRequestManager.parseResult(response);
        if (GameRequestManager.isSuccess(header))
        {
            List<GameItem> gameItems = GameItem.parseList(response, "gameiteminfos");
            List<ExchangeItemInfo> exchangeItems = ExchangeItemInfo.parseList(response,
                    "exchangeiteminfos");

            LayoutNode node = new LayoutNode();
            // Game items are added first as type 5, then exchange items as type 7, and consumers
            // see that order.
            node.subNodes = new ArrayList<ContentItem>();
            if (gameItems != null)
            {
                for (int i = 0; i < gameItems.size(); i++)
                {
                    GameItem gameItem = (GameItem) gameItems.get(i);
                    ContentItem contentItem = new ContentItem();
                    contentItem.type = 5;
                    contentItem.gameItem = gameItem;
                    node.subNodes.add(contentItem);
                }
            }
            if (exchangeItems != null)
            {
                for (int i = 0; i < exchangeItems.size(); i++)
                {
                    ExchangeItemInfo exchangeItem = (ExchangeItemInfo) exchangeItems.get(i);
                    // Every exchange item is marked selected before delivery.
                    exchangeItem.selected = true;
                    ContentItem contentItem = new ContentItem();
                    contentItem.type = 7;
                    contentItem.exchangeItem = exchangeItem;
                    node.subNodes.add(contentItem);
                }
            }
            // A listener of any other type gets no call on success.
            if (listener instanceof PrivilegeDetailListener)
            {
                ((PrivilegeDetailListener) listener).onDetailLoaded(node);
            }
        } else
        {
            // With a null listener, a failed header only clears the pending entry.
            if (listener != null)
            {
                listener.onFailure();
            }
        }
    }

    @Override
    public final void onFailure()
    {
        // The same pending check as in onSuccess, so at most one outcome is reported per key.
        if (owner.pendingRequests.get(requestKey) == null)
        {
            return;
        }
        owner.pendingRequests.remove(requestKey);
        if (listener != null)
        {
            listener.onFailure();
        }
    }
}
