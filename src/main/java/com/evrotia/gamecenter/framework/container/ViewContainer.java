/*
 * The contract every tab page keeps. Three methods are required, for data, visibility and page
 * type; the rest are default no-op hooks, so a page overrides only the events it uses.
 * enterResumedState and enterPausedState call onResume and onPause by default, so a page that
 * overrides only those hooks still reacts to the state calls.
 */
package com.evrotia.gamecenter.framework.container;

import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;

/**
 * One page of the tab screen, as TabManageView drives it. A page gets its node (setData), is shown
 * or hidden (setPageVisible) and hears of download tasks and app state; the calls a page has no
 * use for do nothing.
 */
public interface ViewContainer {
    void setData(LayoutNode node, boolean imageOnly);

    void setPageVisible(boolean visible);

    /**
     * The page's node type; BaseListContainer returns 0 when no node is set.
     */
    int getContainerType();

    default void setDownloadTasks(ArrayList tasks) {
    }

    default void enterResumedState() {
        onResume();
    }

    default void enterPausedState() {
        onPause();
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onActive() {
    }

    default void onInactive() {
    }

    default void onPageSelected() {
    }

    default void refreshItems() {
    }

    default void onTaskUpdate(DownloadTask task) {
    }

    default void onEvent(String packageName, int event) {
    }

    default void recycle() {
    }

    default void destroy() {
    }

    default void reserved() {
    }
}
