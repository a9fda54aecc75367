/*
 * Callback for the marks request; MyFavoritesActivity treats a null list as empty.
 */
package com.evrotia.gamecenter.favorites;

import com.evrotia.gamecenter.callbacks.FailureListener;

import java.util.List;

/**
 * Receives the user's marks (URL 16).
 */
public interface FavoritesListener extends FailureListener {
    void onFavoritesLoaded(List favorites);
}
