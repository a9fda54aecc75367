/*
 * A base adapter whose subclasses take their rows through setItems; release is an empty hook that
 * subclasses may override.
 */
package com.evrotia.gamecenter.framework.ui;

import android.widget.BaseAdapter;

import java.util.List;

/** Adapter of a list page's rows (BaseListContainer picks one per node with createItemView). */
public abstract class ItemView extends BaseAdapter {
    public abstract void setItems(List items);

    public void release() {
    }
}
