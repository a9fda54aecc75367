/*
 * A singleton flag recording whether the module lists were found fresh. load copies
 * ListParser.isListCacheValid into the flag, needsLoad returns its negation, and commit always
 * clears it. refresh reselects the current tab through TabNavigator.
 */
package com.evrotia.gamecenter.framework.startup;

import android.content.Context;

import com.evrotia.gamecenter.framework.controller.ListParser;
import com.evrotia.gamecenter.framework.controller.TabNavigator;

/**
 * Start-up state of the tab screen: whether the module lists are fresh. A page load checks it
 * (needsLoad / load) and marks it done (commit); refresh reloads the page on show.
 */
public final class StartupHelper {
    private static final StartupHelper INSTANCE = new StartupHelper();
    /**
     * Starts false, so needsLoad is true until load sees a valid cache.
     */
    private boolean fresh;

    public static StartupHelper getInstance() {
        return INSTANCE;
    }

    public boolean needsLoad() {
        return !fresh;
    }

    public void load(Context context) {
        fresh = ListParser.isListCacheValid(context);
    }

    public void commit() {
        // After commit, needsLoad is true again whatever load found.
        fresh = false;
    }

    public static void refresh(Context context) {
        TabNavigator.selectTab();
    }
}
