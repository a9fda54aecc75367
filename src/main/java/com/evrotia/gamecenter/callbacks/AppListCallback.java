/*
 * Handles the reply to an app-list request that the owner registered in pendingRequests under
 * requestKey. Both methods first check that the key is still pending and then remove it. The
 * listener therefore hears at most once per request, and replies for keys already gone are
 * dropped. A successful header leads to parsing the "apps" array into GameInfo objects. A failed
 * header or a transport error goes to listener.onFailure.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.views.privilege.PrivilegeDataListener;

final class AppListCallback extends RequestCallback
{
    final GameRequestManager owner;
    final String requestKey;
    final PrivilegeDataListener listener;

    AppListCallback(GameRequestManager owner, String requestKey, PrivilegeDataListener listener)
    {
        this.owner = owner;
        this.requestKey = requestKey;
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

        Map<String, String> header = GameRequestManager.parseResult(response);
        if (GameRequestManager.isSuccess(header))
        {
            List<GameInfo> result = GameInfo.parseList(response, "apps");
            // An empty or unparseable list produces no callback at all, neither onListLoaded nor
            // onFailure.
            if (result != null && result.size() > 0)
            {
                listener.onListLoaded(result);
            }
        } else
        {
            if (listener != null)
            {
                listener.onFailure();
            }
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
