/*
 * A single-method listener; implementers receive the index of the tab that became current.
 */
package com.evrotia.gamecenter.framework.ui;

/** Hears the selected tab change, by index. */
public interface ITabChangedListener {
    void onTabChanged(int tabIndex);
}
