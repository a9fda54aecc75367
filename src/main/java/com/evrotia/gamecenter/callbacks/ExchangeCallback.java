/*
 * Handles the reply to an exchange request, and on success reports the outcome and records the
 * exchanged items with ScoreManager. Like the other callbacks, it acts only while requestKey is
 * still in the owner's pendingRequests, and removes it before notifying, so each request reports
 * once. The listener is typed as FailureListener, and only a PrivilegeResultListener receives the
 * result details.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.framework.util.JsonUtils;
import com.evrotia.gamecenter.views.privilege.PrivilegeResultListener;

final class ExchangeCallback extends RequestCallback
{
    final GameRequestManager owner;
    final String requestKey;
    final FailureListener listener;
    final String countKey;
    final List items;

    ExchangeCallback(GameRequestManager owner, String requestKey, FailureListener listener,
            String countKey, List items)
    {
        this.owner = owner;
        this.requestKey = requestKey;
        this.listener = listener;
        this.countKey = countKey;
        this.items = items;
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
            // Missing fields fall back to defaults: errorcode -1, an empty order number and
            // message, and a score total of 0. A header-level success can therefore still carry
            // errorcode -1.
            int errorCode = response.optInt("errorcode", -1);
            String errorMsg = response.optString("errormsg", "");
            String orderId = response.optString("ordernum", "");
            int scoreTotal = response.optInt("currentjf", 0);

            if (listener instanceof PrivilegeResultListener)
            {
                ((PrivilegeResultListener) listener).onResult(errorCode, orderId, scoreTotal);
            }

            if (GameRequestManager.isSuccess(header))
            {
                // The score passed to saveScoreList comes from countKey itself, not from the
                // response, with -1 as the fallback given to JsonUtils.toInteger.
                int score = JsonUtils.toInteger(countKey, -1);
                ScoreManager.getInstance(owner.context).saveScoreList(score, items);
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
