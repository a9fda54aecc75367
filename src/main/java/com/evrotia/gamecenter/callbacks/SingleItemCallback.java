/*
 * Loads one detail item. A successful reply is parsed into layout nodes using the request params,
 * the owner's context and ids. The first node, or null if there is none, goes to the listener. The
 * method checks and removes requestKey from the owner's pendingRequests first, so each request is
 * answered once. Failed headers and transport errors call onFailure when a listener is set.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.controller.ListParser;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.views.privilege.PrivilegeDetailListener;

public final class SingleItemCallback extends RequestCallback
{
    final GameRequestManager owner;
    final String requestKey;
    final JSONObject params;
    final int[] ids;
    final PrivilegeDetailListener listener;

    public SingleItemCallback(GameRequestManager owner, String requestKey, JSONObject params,
            int[] ids, PrivilegeDetailListener listener)
    {
        this.owner = owner;
        this.requestKey = requestKey;
        this.params = params;
        this.ids = ids;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(JSONObject response)
    {
        if (owner.pendingRequests.get(requestKey) == null)
        {
            return;
        }
        owner.pendingRequests.remove(requestKey);
        if (GameRequestManager.isSuccess(GameRequestManager.parseResult(response)))
        {
            try
            {
                // Any exception from parsing or from onDetailLoaded is printed and swallowed, and
                // the listener then receives neither a result nor onFailure.
                List<LayoutNode> list = ListParser.parseNodes(response, params, owner.context, ids, 1);
                // A null or empty list still reaches onDetailLoaded, as null.
                LayoutNode result = null;
                if (list != null && list.size() > 0)
                {
                    result = list.get(0);
                }
                listener.onDetailLoaded(result);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (listener != null)
        {
            listener.onFailure();
        }
    }

    @Override
    public final void onFailure()
    {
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
