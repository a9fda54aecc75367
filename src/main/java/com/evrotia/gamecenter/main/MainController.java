/*
 * Uses TabNavigator and PageCache to reset the tab screen to its home category, or to its first
 * tab when home is already shown.
 */
package com.evrotia.gamecenter.main;

import com.evrotia.gamecenter.framework.controller.PageCache;
import com.evrotia.gamecenter.framework.controller.TabNavigator;
import com.gau.go.game2324.R;

/** Moves the tab screen between the home category and the category pages opened from it. */
public class MainController {
    private final MainActivity activity;

    MainController(MainActivity activity) {
        this.activity = activity;
    }

    /** Home category 101 with its first tab; a category page shown instead is left for it. */
    public void goHome() {
        // More than one history entry means a category page is stacked on home, so the whole
        // history is popped and home is loaded again. For example, size 3 pops three times and
        // then reloads, while size 1 or 0 only shows tab 0.
        if (PageCache.historySize() > 1) {
            while (PageCache.historySize() > 0) {
                PageCache.popTop();
            }
            loadHome();
        } else {
            activity.switchToTab(0);
        }
    }

    void loadHome() {
        TabNavigator.loadTab(101, activity.getString(R.string.gamecenter_title), true, 0);
    }
}
