/*
 * Callback for mark requests. onFailure comes from FailureListener, and MyFavoritesActivity treats
 * code 0 in onResult as success.
 */
package com.evrotia.gamecenter.favorites;

import com.evrotia.gamecenter.callbacks.FailureListener;

/**
 * Receives the outcome of adding a mark (code and the new mark's id) or deleting marks.
 */
public interface FavoriteActionListener extends FailureListener {
    void onActionResult(int code, int id);

    void onResult(int code, int operateType);
}
