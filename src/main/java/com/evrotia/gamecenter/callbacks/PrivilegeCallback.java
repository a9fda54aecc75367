/*
 * Handles a privilege request whose successful reply carries nothing to parse: success only
 * triggers onRetry when the listener is a PrivilegeRetryListener. As in the other callbacks,
 * requestKey must still be in the owner's pendingRequests. It is removed before the listener is
 * told, so duplicate or late replies are ignored.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.views.privilege.PrivilegeRetryListener;

final class PrivilegeCallback extends RequestCallback
{
    final GameRequestManager owner;
    final String requestKey;
    final FailureListener listener;

    PrivilegeCallback(GameRequestManager owner, String requestKey, FailureListener listener)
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
            // Any other FailureListener gets no call on success; only failed headers or transport
            // errors reach it.
            if (listener instanceof PrivilegeRetryListener)
            {
                ((PrivilegeRetryListener) listener).onRetry();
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
