/*
 * Delivers a loaded favorites list. The owner's pendingRequests must still hold requestKey, which
 * is removed before the listener runs, so every request reports once. A successful header hands
 * the whole response to JsonParser.parseFavorites and passes its list on. A failed header or a
 * transport failure calls onFailure instead.
 */
package com.evrotia.gamecenter.callbacks;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.evrotia.gamecenter.favorites.FavoritesListener;
import com.evrotia.gamecenter.framework.net.request.RequestCallback;
import com.evrotia.gamecenter.model.JsonParser;

final class FavoritesCallback extends RequestCallback
{
    final GameRequestManager owner;
    final String requestKey;
    final FavoritesListener listener;

    FavoritesCallback(GameRequestManager owner, String requestKey, FavoritesListener listener)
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
            List favorites = JsonParser.parseFavorites(response);
            // The instanceof test also acts as a null check, because instanceof is false for null.
            // A null listener is therefore skipped here, just as on the failure paths.
            if (listener instanceof FavoritesListener)
            {
                listener.onFavoritesLoaded(favorites);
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
