/*
 * A list page: a FrameLayout holding one ListView whose adapter is the ItemView the subclass
 * returns for a node. setData stores the node. It swaps the adapter only when createItemView
 * returns a different ItemView, releasing the old one, and then pushes the node's subNodes into
 * the adapter. reload and onTaskUpdate push the stored node's subNodes again, so a change in a
 * download redraws the rows from the same list. setPageVisible routes visibility changes to onShow
 * or onHide.
 */
package com.evrotia.gamecenter.framework.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evrotia.gamecenter.framework.controller.BaseController;
import com.evrotia.gamecenter.framework.controller.VisibilityListener;
import com.evrotia.gamecenter.framework.ui.ItemView;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.List;

/**
 * A page showing one node's contents (subNodes) in a list; the subclass picks the row adapter for
 * the node (createItemView).
 */
public abstract class BaseListContainer extends FrameLayout implements ViewContainer, VisibilityListener {
    private final ListView listView;
    private ItemView itemView;
    private LayoutNode node;

    public BaseListContainer(Context context) {
        this(context, null);
    }

    public BaseListContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseListContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built in code rather than inflated, so the list is always this layout's only child.
        listView = new ListView(context);
        addView(listView);
    }

    public abstract ItemView createItemView(LayoutNode layoutNode);

    public abstract BaseController getController();

    public final ListView getListView() {
        return listView;
    }

    @Override
    public void setData(LayoutNode layoutNode, boolean imageOnly) {
        if (layoutNode == null) {
            return;
        }
        node = layoutNode;
        // createItemView may return the current adapter; the identity check then skips setAdapter,
        // which would otherwise reset the list's scroll position.
        ItemView view = createItemView(layoutNode);
        if (view != itemView) {
            if (itemView != null) {
                // The replaced adapter is released before the new one takes its place.
                itemView.release();
            }
            itemView = view;
            listView.setAdapter(itemView);
        }
        // A node whose subNodes is null leaves the previous rows showing, because onListLoaded
        // ignores a null list.
        onListLoaded(layoutNode.subNodes);
    }

    /** Shows the node's contents again. */
    public final void reload() {
        if (node != null) {
            onListLoaded(node.subNodes);
        }
    }

    public final void onListLoaded(List result) {
        // Does nothing before the first setData or for a null list; an empty list is passed on to
        // the adapter.
        if (itemView != null && result != null) {
            itemView.setItems(result);
            itemView.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshItems() {
        if (itemView != null) {
            itemView.notifyDataSetChanged();
        }
    }

    /** A download's new state reaches the rows' buttons: the items read their tasks again. */
    @Override
    public void onTaskUpdate(DownloadTask task) {
        reload();
    }

    @Override
    public void setPageVisible(boolean visible) {
        if (visible) {
            onShow();
        } else {
            onHide();
        }
    }

    @Override
    public int getContainerType() {
        // Stays 0 until a node has been set.
        return node == null ? 0 : node.type;
    }

    @Override
    public void recycle() {
        // Releases the adapter; the field still refers to it afterwards.
        if (itemView != null) {
            itemView.release();
        }
    }

    public final void onStart() {
    }

    public final void onStop() {
    }

    public final void onLoadMore() {
    }

    public final void onError() {
    }
}
