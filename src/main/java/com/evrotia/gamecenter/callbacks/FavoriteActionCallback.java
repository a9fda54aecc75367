/*
 * Delivers the result of a favorite action request. On a successful header it passes the
 * response's code and id to the listener; otherwise it reports failure. Both methods check
 * requestKey in pendingRequests and then remove it. Each request therefore reaches the listener
 * once, and replies for keys no longer pending are ignored.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.favorites.FavoriteActionListener;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;

final class FavoriteActionCallback extends RequestCallback
{
    final GameRequestManager owner;
    final String requestKey;
    final FavoriteActionListener listener;

    FavoriteActionCallback(GameRequestManager owner, String requestKey,
            FavoriteActionListener listener)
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
            // optInt without a default yields 0 when "code" or "id" is absent, so a reply without
            // them reports code 0 and id 0.
            final int code = response.optInt("code");
            final String msg = response.optString("msg");
            final int id = response.optInt("id");
            listener.onActionResult(code, id);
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
