/*
 * AppGameTitleBar calls onSearch when its search button is tapped and this listener is set.
 */
package com.evrotia.gamecenter.framework.ui;

/** The title bar's search action. */
public interface OnSearchListener {
    void onSearch();
}
