/*
 * AppGameTitleBar calls onTabAction when its home button is tapped and this listener is set.
 */
package com.evrotia.gamecenter.framework.ui;

/** The title bar's main-tab (home) action. */
public interface TabActionListener {
    void onTabAction();
}
