/*
 * AppGameTitleBar calls onBackKey when its back button is tapped and this listener is set.
 */
package com.evrotia.gamecenter.framework.ui;

/** The title bar's back action. */
public interface BackKeyCallback {
    void onBackKey();
}
